/*
 * Opens the list tab and checks each row's status and the region and lease-type filters, using the
 * six notices in the home data. `pick` opens a filter dialog, taps the row with a given label and
 * returns every label that dialog listed. `shownIds` reads the rows currently laid out. `openList`
 * must run first, because it sets `list`, which both helpers read.
 */
package com.beldemex.app.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tall screen lets the list lay out every row at once, so childCount counts all notices rather
 * than only the visible ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class MainFragmentTest : AppTest() {

    private lateinit var list: View

    /** Opens the dialog behind the anchor and taps the row with the label; returns the rows shown. */
    private fun pick(anchor: Int, label: String): List<String> {
        list.findViewById<View>(anchor).performClick()
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dateRecyclerView)
        assertTrue(idleUntil { rows.childCount > 0 })
        // Rows are captured before the tap, so the returned labels are the ones the dialog
        // offered. `first` throws if no row carries the label.
        val shown = (0 until rows.childCount).map { rows.getChildAt(it) }
        shown.first { it.findViewById<TextView>(R.id.leaseTypeView).text == label }.performClick()
        idle()
        return shown.map { it.findViewById<TextView>(R.id.leaseTypeView).text.toString() }
    }

    private fun shownIds(): List<String> {
        val rows = list.findViewById<RecyclerView>(R.id.lease_choice_recyclerView)
        // A hidden list means the filters left nothing, which is reported as no ids.
        if (rows.visibility != View.VISIBLE) return emptyList()
        return (0 until rows.childCount).map {
            // The first five characters, such as "서울 가람", are enough to tell the six notices apart
            // in the assertions.
            rows.getChildAt(it).findViewById<TextView>(R.id.nameTextView).text.toString().take(5)
        }
    }

    /** Opens the list tab from the launcher and waits for all six notices. */
    private fun openList() {
        val activity = launchMain()
        activity.onClickTab(1)
        list = page(activity, 1)
        assertTrue(idleUntil { shownIds().size == 6 })
    }

    @Test
    fun eachRowShowsItsNoticesStatus() {
        openList()
        val rows = list.findViewById<RecyclerView>(R.id.lease_choice_recyclerView)
        val statuses = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.statusTextView).text.toString() }
        // Sorting makes the check ignore row order: four 공고중, one 접수마감 and one 접수중.
        assertEquals(listOf("공고중", "공고중", "공고중", "공고중", "접수마감", "접수중"), statuses.sorted())
    }

    @Test
    fun regionAndTypeDialogsFilterTheNotices() {
        openList()

        // The filters combine. 서울특별시 leaves two notices, adding 행복주택 leaves one, and 영구임대 leaves
        // none, which hides the list and shows the empty view.
        assertEquals(listOf("전체 보기", "경기도", "서울특별시", "인천광역시"), pick(R.id.locationLayout, "서울특별시"))
        assertEquals(listOf("서울 가람", "서울 마곡"), shownIds())
        assertEquals(listOf("전체 보기", "국민임대", "영구임대", "행복주택"), pick(R.id.leaseTypeLayout, "행복주택"))
        assertEquals(listOf("서울 가람"), shownIds())
        pick(R.id.leaseTypeLayout, "영구임대")
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.filterEmptyView).visibility)
        assertEquals(emptyList<String>(), shownIds())

        // Choosing 전체 보기 for the region brings back all six, even though 영구임대 was the last type
        // picked. So after a region pick, no type filter is in force.
        pick(R.id.locationLayout, "전체 보기")
        assertEquals(6, shownIds().size)
        pick(R.id.leaseTypeLayout, "행복주택")
        // With no region filter, 행복주택 matches three notices, shown in this order.
        assertEquals(listOf("서울 가람", "경기 동탄", "경기 삼송"), shownIds())
        pick(R.id.leaseTypeLayout, "전체 보기")
        assertEquals(6, shownIds().size)
    }
}
