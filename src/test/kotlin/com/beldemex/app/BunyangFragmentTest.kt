package com.beldemex.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BunyangFragmentTest : AppTest() {

    private fun names(list: RecyclerView) = rowsOf(list).map { it.findViewById<TextView>(R.id.houseNameTextView).text.toString() }

    @Test
    fun eachTypeLoadsItsNoticesOfTheWindowOngoingFirstAndOpensOrSharesOne() {
        writeData("bunyang/apt.json", "[" + saleNotice("A", 0, -1) + "," + saleNotice("B", 1, 2) + "]")
        writeData("bunyang/remndr.json", "[" + listOf(saleNotice("R1", -15, 5), saleNotice("R2", -14, -1),
            saleNotice("R3", 0, 0), saleNotice("R4", 14, 9), saleNotice("R5", 15, 9)).joinToString(",") + "]")
        writeData("bunyang/officetel.json", "[" + saleNotice("O1", 3, 4) + "]")
        val activity = launchMain()
        activity.onClickTab(3)
        val tab = page(activity, 3)
        val list = tab.findViewById<RecyclerView>(R.id.bunyangRecyclerView)
        assertTrue(idleUntil { list.adapter!!.itemCount == 2 })
        assertEquals(listOf("B", "A"), names(list))

        tab.findViewById<View>(R.id.noRankingTextView).performClick()
        assertTrue(idleUntil { list.adapter!!.itemCount == 3 })
        assertEquals(listOf("R3", "R4", "R2"), names(list))

        tab.findViewById<View>(R.id.officetelTextView).performClick()
        assertTrue(idleUntil { list.adapter!!.itemCount == 1 })
        val row = rowsOf(list)[0]
        row.findViewById<View>(R.id.shareButton).performClick()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("O1 의 모집 공고"))
        row.performClick()
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("webviewbaseurldata")!!.contains("<h1>O1</h1>"))
    }

    @Test
    fun aFailedLoadShowsTheErrorText() {
        writeData("bunyang/officetel.json", "not a record list")
        val activity = launchMain()
        activity.onClickTab(3)
        val tab = page(activity, 3)
        tab.findViewById<View>(R.id.officetelTextView).performClick()
        assertTrue(idleUntil { tab.findViewById<View>(R.id.errorTextView).visibility == View.VISIBLE })
        assertEquals(View.INVISIBLE, tab.findViewById<View>(R.id.bunyangRecyclerView).visibility)
    }
}
