/*
 * Checks the news tab at index 4 of the main screen. Two tests call writeData before launch to
 * replace the served news file. The tests cover a normal listing (title, rendered description,
 * formatted date, link on tap), a story dated just after midnight, and an empty list that shows
 * the empty text.
 */
package com.beldemex.app.view.news

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.AppTest
import com.beldemex.app.LeaseViewModel
import com.beldemex.app.R
import com.beldemex.app.rowsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsFragmentTest : AppTest() {

    @Test
    fun listsTheNewsWithHtmlTextAndDateAndOpensTheLink() {
        val activity = launchMain()
        activity.onClickTab(4)
        val news = page(activity, 4)
        val list = news.findViewById<RecyclerView>(R.id.listRecyclerView)
        assertTrue(idleUntil { list.adapter!!.itemCount > 0 })
        val first = rowsOf(list)[0]
        assertEquals("LH, 수도권 행복주택 1,200호 입주자 모집", first.findViewById<TextView>(R.id.titleTextView).text.toString())
        // The description is compared as rendered text, with the quotes as plain characters.
        assertEquals("청년·신혼부부 대상 행복주택 모집 공고가 \"다음 주\" 나온다.", first.findViewById<TextView>(R.id.descriptionTextView).text.toString())
        // The date shows as month, day, hour and minute with Korean unit suffixes.
        assertEquals("03월 05일 14시 30분", first.findViewById<TextView>(R.id.pubDateTextView).text)
        assertEquals(View.GONE, news.findViewById<View>(R.id.emptyTextView).visibility)

        first.performClick()
        assertEquals("https://www.example.com/news/1", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aStoryPostedAfterMidnightShowsHourZero() {
        // A 00:40 pubDate must show hour "00", so the hour field is expected to run 0 to 23 rather
        // than 12 or 24.
        writeData("news/lease_news.json", """{"items": [{"description": "d", "link": "l", "originallink": "o", "title": "t",
            "pubDate": "Tue, 05 Mar 2024 00:40:00 +0900"}]}""")
        val activity = launchMain()
        activity.onClickTab(4)
        val list = page(activity, 4).findViewById<RecyclerView>(R.id.listRecyclerView)
        assertTrue(idleUntil { list.adapter!!.itemCount > 0 })
        assertEquals("03월 05일 00시 40분", rowsOf(list)[0].findViewById<TextView>(R.id.pubDateTextView).text)
    }

    @Test
    fun noNewsShowsTheEmptyText() {
        writeData("news/lease_news.json", """{"items": []}""")
        // Keeps the view model's current newItemList value so the wait below can detect the fresh
        // load.
        val news = GlobalContext.get().get<LeaseViewModel>().newItemList
        val before = news.value
        val activity = launchMain()
        val empty = page(activity, 4).findViewById<View>(R.id.emptyTextView)
        // The check uses identity (!==) because an empty list can equal the previous value by
        // content, so only a new object shows the load finished.
        assertTrue(idleUntil { news.value !== before })
        assertEquals(View.VISIBLE, empty.visibility)
    }
}
