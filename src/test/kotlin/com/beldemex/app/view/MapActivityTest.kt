/*
 * Opens the map screen from the home map tile and checks the info windows built from the home
 * list's danji entries. `openMap` starts the main screen, waits for its data, and builds the map
 * activity from the intent the tile tap started. It then waits for the map callback. The tests
 * check window positions, labels and the camera target, plus the intent a window tap starts.
 */
package com.beldemex.app.view

import android.view.View
import android.widget.TextView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.InfoWindow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapActivityTest : AppTest() {

    /** Starts the app, waits for the main list, taps the home map tile and returns the map shown. */
    private fun openMap(): Pair<MapActivity, NaverMap> {
        val main = launchMain()
        // The tile is tapped only once the view model holds the main response.
        idleUntil { main.viewModel.mainRes.value != null }
        page(main, 0).findViewById<View>(R.id.mapImageView).performClick()
        val map = Robolectric.buildActivity(MapActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        var naverMap: NaverMap? = null
        map.findViewById<MapView>(R.id.todayMapView).getMapAsync { naverMap = it }
        idleUntil { naverMap != null }
        return map to naverMap!!
    }

    @Test
    fun showsOneWindowPerDanjiAndTapOpensItsNotice() {
        val (map, naverMap) = openMap()

        val windows = naverMap.overlays.filterIsInstance<InfoWindow>()
        // There are seven windows in all, and the camera centres on the first one.
        assertEquals(7, windows.size)
        assertEquals(LatLng(37.5665, 126.9780), naverMap.cameraPosition.target)
        val first = windows.first()
        assertEquals(LatLng(37.5665, 126.9780), first.position)
        val label = first.adapter!!.getView(first).findViewById<TextView>(R.id.nameView).text
        assertEquals("가람마을 행복주택", label.toString())

        // A window tap starts the detail with the notice id and the danji name as extras. The
        // detail uses the name to preselect that danji.
        first.onClickListener!!.onClick(first)
        val detail = shadowOf(map).nextStartedActivity
        assertEquals(LeaseDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("1001", detail.getStringExtra("leasenoticeitem"))
        assertEquals("가람마을 행복주택", detail.getStringExtra("selecteddanji"))

        map.findViewById<View>(R.id.searchBarLayout).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(map).nextStartedActivity.component!!.className)
    }

    @Test
    fun dropsDanjiEntriesWithoutNameOrCoordinates() {
        // Each entry is "#"-separated id, name, longitude and latitude, so "7#가#127.1#37.1"
        // becomes LatLng(37.1, 127.1). The other seven entries are dropped: one is empty, one has
        // no separator, three lack the name, the longitude or the latitude, and two have too few
        // fields.
        writeData(
            "main/lease_main_list.json",
            """{"itemList":[{"pblancId":"7","pblancNm":"공고","brtcCodeNm":"서울특별시","suplyTyNm":"행복주택",
               "danjiInfos":["","단지","7#가#127.1#37.1","7##127.2#37.2","7#나##37.3","7#다#127.4#","7#라","7#마#127.5"]}]}"""
        )
        val (_, naverMap) = openMap()

        val windows = naverMap.overlays.filterIsInstance<InfoWindow>()
        assertEquals(listOf(LatLng(37.1, 127.1)), windows.map { it.position })
        // With a single window left, the camera centres on it.
        assertEquals(LatLng(37.1, 127.1), naverMap.cameraPosition.target)
    }
}
