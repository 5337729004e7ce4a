/*
 * Launches the app and checks the home tab against the stub server's data. The tests check the
 * counts of the notice and video lists, which sale notices are shown and in what order, and where
 * rows, tiles and "more" links lead. The first test writes its own apt file before launch. The
 * last test empties the main notice list to show the empty view.
 */
package com.beldemex.app.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.WebViewActivity
import com.beldemex.app.view.floorplan.FloorPlanActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest : AppTest() {

    /**
     * Unlike rowsOf, this reads only the rows already attached to the list.
     */
    private fun names(list: RecyclerView, id: Int) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(id).text.toString()
    }

    @Test
    fun homeShowsFiveNoticesFourVideosAndFourSaleNoticesOngoingFirst() {
        // "0 outside" was announced 15 days ago and must not appear. Of the rest, the still-open
        // B, D and F come first, then A. The list is cut at four rows.
        writeData("bunyang/apt.json", "[" + listOf(
            saleNotice("A", -3, -1), saleNotice("B", -2, 0), saleNotice("C", 0, -1), saleNotice("D", 5, 1),
            saleNotice("E", 14, -1), saleNotice("F", -14, 3), saleNotice("0 outside", -15, 3)
        ).joinToString(",") + "]")
        val activity = launchMain()
        val home = page(activity, 0)
        val notices = home.findViewById<RecyclerView>(R.id.lease_choice_recyclerView)
        val videos = home.findViewById<RecyclerView>(R.id.ytRecyclerView)
        val sales = home.findViewById<RecyclerView>(R.id.bunyangRecyclerView)
        // The three lists load separately, so the test waits until each one has rows.
        assertTrue(idleUntil { notices.childCount > 0 && videos.childCount > 0 && sales.childCount > 0 })

        assertEquals(5, notices.adapter!!.itemCount)
        assertEquals(4, videos.adapter!!.itemCount)
        // Each name is shown after the notice's area, here 서울.
        assertEquals(listOf("서울 B", "서울 D", "서울 F", "서울 A"), names(sales, R.id.houseNameTextView))
        // The fourth row is A, whose receipt has ended, and its status label is shown.
        assertEquals(View.VISIBLE, sales.getChildAt(3).findViewById<View>(R.id.statusTextView).visibility)

        val started = shadowOf(activity)
        notices.getChildAt(0).performClick()
        started.nextStartedActivity.let {
            assertEquals(LeaseDetailActivity::class.java.name, it.component!!.className)
            // The stub's first notice ID reaches LeaseDetailActivity in the leasenoticeitem extra.
            assertEquals("1001", it.getStringExtra("leasenoticeitem"))
        }
        videos.getChildAt(0).performClick()
        assertEquals("https://www.example.com/watch?v=v1", started.nextStartedActivity.dataString)
        sales.getChildAt(0).performClick()
        // As in the sale-notice tab, opening a row waits for an asynchronous step.
        assertTrue(idleUntil { started.peekNextStartedActivity() != null })
        started.nextStartedActivity.let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertTrue(it.getStringExtra("webviewbaseurldata")!!.contains("<h1>B</h1>"))
        }
    }

    @Test
    fun tilesOpenTheirScreensAndMoreLinksSwitchTabs() {
        val activity = launchMain()
        val home = page(activity, 0)
        val started = shadowOf(activity)
        // Each tile either opens an in-app screen, recorded by class name, or a link, recorded by
        // data URI.
        val opened = listOf(R.id.infoApplyImageView, R.id.infoMapImageView, R.id.infoQualifyImageView,
            R.id.infoFloorImageView, R.id.infoCommunityImageView, R.id.infoChannelImageView, R.id.infoCafeImageView
        ).map { id ->
            home.findViewById<View>(id).performClick()
            started.nextStartedActivity.let { it.component?.className ?: it.dataString }
        }
        assertEquals(listOf(ApplyMethodActivity::class.java.name, MapActivity::class.java.name,
            InfoActivity::class.java.name, FloorPlanActivity::class.java.name, "https://chat.example/room",
            "http://channel.example/chat", "https://cafe.example/intro"), opened)

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Each "more" link must select its tab: 1 for notices, 2 for videos, 3 for sale notices.
        listOf(R.id.leaseItemMoreView to 1, R.id.videoItemMoreView to 2, R.id.bunyangItemMoreView to 3).forEach { (id, tab) ->
            home.findViewById<View>(id).performClick()
            assertEquals(tab, tabs.selectedTabPosition)
        }
    }

    @Test
    fun noNoticesShowTheEmptyText() {
        // An empty itemList must show leaseEmptyView once the load finishes.
        writeData("main/lease_main_list.json", """{"itemList": []}""")
        val activity = launchMain()
        val empty = page(activity, 0).findViewById<View>(R.id.leaseEmptyView)
        assertTrue(idleUntil { empty.visibility == View.VISIBLE })
    }
}
