/*
 * Robolectric tests of the sale-notice tab, MainActivity's tab 3. Each test writes the JSON files
 * per notice type before openTab, because the tab loads its first list as it opens. The tests then
 * switch types with the tab's text views and check which rows appear and in what order. They also
 * check the error view, the type labels, the text passed to the share chooser, and the
 * WebViewActivity a row opens.
 */
package com.beldemex.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BunyangFragmentTest : AppTest() {

    /**
     * rowsOf lays the list out first, so every row's house name is read, in adapter order.
     */
    private fun names(list: RecyclerView) = rowsOf(list).map { it.findViewById<TextView>(R.id.houseNameTextView).text.toString() }

    @Test
    fun eachTypeLoadsItsNoticesOfTheWindowOngoingFirstAndOpensOrSharesOne() {
        // A was announced today but its receipt ended yesterday. B is announced tomorrow and ends
        // in 2 days. The expected order B, A shows that ongoing notices come first.
        writeData("bunyang/apt.json", "[" + saleNotice("A", 0, -1) + "," + saleNotice("B", 1, 2) + "]")
        // R1, announced 15 days ago, and R5, announced in 15 days, must be left out. R3 (ends
        // today) and R4 (ends in 9 days) are still open, so they come before R2, which ended
        // yesterday.
        writeData("bunyang/remndr.json", "[" + listOf(saleNotice("R1", -15, 5), saleNotice("R2", -14, -1),
            saleNotice("R3", 0, 0), saleNotice("R4", 14, 9), saleNotice("R5", 15, 9)).joinToString(",") + "]")
        writeData("bunyang/officetel.json", "[" + saleNotice("O1", 3, 4) + "]")
        val tab = openTab()
        val list = tab.findViewById<RecyclerView>(R.id.bunyangRecyclerView)
        // The list fills asynchronously from the stub server, so the test waits for the count
        // instead of reading it at once.
        assertTrue(idleUntil { list.adapter!!.itemCount == 2 })
        assertEquals(listOf("B", "A"), names(list))

        // The no-ranking text switches the list to the remndr notices.
        tab.findViewById<View>(R.id.noRankingTextView).performClick()
        assertTrue(idleUntil { list.adapter!!.itemCount == 3 })
        assertEquals(listOf("R3", "R4", "R2"), names(list))

        tab.findViewById<View>(R.id.officetelTextView).performClick()
        assertTrue(idleUntil { list.adapter!!.itemCount == 1 })
        // O1 is the only officetel row, so the first row's share text is its own.
        assertTrue(shared(tab).contains("O1 의 모집 공고"))
        rowsOf(list)[0].performClick()
        // The tap starts WebViewActivity only after an asynchronous step, so the test waits for a
        // started intent.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // The page is passed as HTML in the webviewbaseurldata extra, with the house name as its
        // heading.
        assertTrue(page.getStringExtra("webviewbaseurldata")!!.contains("<h1>O1</h1>"))
    }

    /** Opens the sale-notice tab from the launcher and waits for its first list. */
    private lateinit var activity: MainActivity

    /**
     * The activity is kept in a field so that shared() and the tests can read the intents it
     * starts.
     */
    private fun openTab(): View {
        activity = launchMain()
        activity.onClickTab(3)
        val tab = page(activity, 3)
        // Waiting for the first rows means that taps made afterwards act on a loaded tab.
        assertTrue(idleUntil { tab.findViewById<RecyclerView>(R.id.bunyangRecyclerView).adapter!!.itemCount > 0 })
        return tab
    }

    /**
     * The share button starts a chooser. The text is inside the Intent carried in the chooser's
     * EXTRA_INTENT.
     */
    private fun shared(tab: View): String {
        rowsOf(tab.findViewById(R.id.bunyangRecyclerView))[0].findViewById<View>(R.id.shareButton).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun aFailedLoadShowsTheErrorTextUntilAListArrives() {
        writeData("bunyang/apt.json", "[" + saleNotice("A", 0, 1) + "]")
        // The officetel file is not JSON, so that load fails.
        writeData("bunyang/officetel.json", "not a record list")
        val tab = openTab()
        val list = tab.findViewById<View>(R.id.bunyangRecyclerView)
        tab.findViewById<View>(R.id.officetelTextView).performClick()
        assertTrue(idleUntil { tab.findViewById<View>(R.id.errorTextView).visibility == View.VISIBLE })
        // The list is made INVISIBLE, not GONE, while the error text shows.
        assertEquals(View.INVISIBLE, list.visibility)

        // A successful apt load must bring the list back and set the error text to GONE.
        tab.findViewById<View>(R.id.aptTextView).performClick()
        assertTrue(idleUntil { list.visibility == View.VISIBLE })
        assertEquals(View.GONE, tab.findViewById<View>(R.id.errorTextView).visibility)
    }

    @Test
    fun noRankingRowsKeepNoTypeLabelOfAnAptRow() {
        // replaceFirst inserts the two type fields at the start of the first JSON object of the
        // apt record.
        writeData("bunyang/apt.json", "[" + saleNotice("A", 0, 1).replaceFirst("{", """{"HOUSE_DTL_SECD_NM": "국민", "RENT_SECD_NM": "분양주택",""") + "]")
        writeData("bunyang/remndr.json", "[" + saleNotice("R", 0, 1) + "]")
        val tab = openTab()
        val list = tab.findViewById<RecyclerView>(R.id.bunyangRecyclerView)
        assertEquals("국민", rowsOf(list)[0].findViewById<TextView>(R.id.typeTextView).text.toString())
        tab.findViewById<View>(R.id.noRankingTextView).performClick()
        assertTrue(idleUntil { names(list) == listOf("R") })
        val row = rowsOf(list)[0]
        // Both type labels of the remndr row must be empty, so a reused row must not keep the apt
        // row's label.
        assertEquals("", row.findViewById<TextView>(R.id.typeTextView).text.toString() + row.findViewById<TextView>(R.id.type2TextView).text)
    }

    @Test
    fun sharingANoticeGivesItsReceiptRange() {
        // Receipt starts at end - 2, so A (end 3) shares day 1 to day 3, and R (end 5) shares day
        // 3 to day 5.
        writeData("bunyang/apt.json", "[" + saleNotice("A", 0, 3) + "]")
        writeData("bunyang/remndr.json", "[" + saleNotice("R", 0, 5) + "]")
        val tab = openTab()
        val day = { d: Long -> java.time.LocalDate.now().plusDays(d).toString() }
        assertTrue(shared(tab).contains("A 의 모집 공고 (${day(1)} ~ ${day(3)})"))
        tab.findViewById<View>(R.id.noRankingTextView).performClick()
        assertTrue(idleUntil { names(tab.findViewById(R.id.bunyangRecyclerView)) == listOf("R") })
        assertTrue(shared(tab).contains("R 의 모집 공고 (${day(3)} ~ ${day(5)})"))
    }
}
