/*
 * Starts the house detail with the second house from the same data file the list reads, then
 * checks the shown texts, the slide count, the map marker, the share text and the calculator. The
 * house is parsed with Gson and passed straight to the start function, so no list screen is
 * needed. The map is read only after its callback has delivered it.
 */
package com.beldemex.app.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.startedBy
import com.beldemex.app.data.leaseitem.main.MyHomeChoice
import com.denzcoskun.imageslider.ImageSlider
import com.google.gson.Gson
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MyChoiceDetailActivityTest : AppTest() {

    @Test
    fun showsTheHouseWithItsSlidesMarkerShareAndCalculator() {
        // The file is parsed as MyHomeChoice, and its second entry is the one the detail receives.
        val houses = Gson().fromJson(java.io.File(data, "main/myselecthouse.json").readText(), MyHomeChoice::class.java)
        val activity = startedBy<MyChoiceDetailActivity> { MyChoiceDetailActivity.start(it, houses[1]) }

        val shown = texts(activity)
        listOf("다산 국민임대", "내가고른집 미계약 #임대조건 #무주택 세대구성원", "203동 502호 | 공급면적 49㎡",
            "경기도 남양주시 다산로 33").forEach {
            assertTrue(it, shown.contains(it))
        }
        val slider = activity.findViewById<ImageSlider>(R.id.imageSlider)
        // Slides are counted two levels down the slider's own view tree, so this check depends on
        // that library's layout.
        val slides = ((slider.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).childCount
        assertEquals("the blank third image is left out", 2, slides)

        var map: NaverMap? = null
        activity.findViewById<MapView>(R.id.map_view).getMapAsync { map = it }
        idleUntil { map != null }
        // Only Marker overlays are counted, and there is exactly one, at the house.
        assertEquals(listOf(LatLng(37.6172, 127.1545)), map!!.overlays.filterIsInstance<Marker>().map { it.position })

        activity.findViewById<View>(R.id.shareBtn).performClick()
        // The share tap starts a chooser, so the text is read from the wrapped intent under
        // EXTRA_INTENT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("다산 국민임대 203동 502호를 계약해보세요."))

        activity.findViewById<View>(R.id.calculatorImageView).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The calculator here gives the same 10 pyeong → 33.058㎡ result as on the other screens.
        dialog.findViewById<EditText>(R.id.PyungtoMsqureEditTextView).setText("10")
        assertEquals("= 약 33.058㎡", dialog.findViewById<TextView>(R.id.PyungtoMsqureTextView).text.toString())
    }
}
