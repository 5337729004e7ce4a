/*
 * Checks the yearly plan search screen. It is started through its own startActivity helper, and
 * the test waits until the plan list has loaded before reading the titles of the rendered rows.
 * One test checks the row order and the link a tap opens. The other types queries and checks
 * filtering, the empty state and the reset when the query is cleared.
 */
package com.beldemex.app.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.rowsOf
import com.beldemex.app.startedBy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchPlanActivityTest : AppTest() {

    /**
     * Waits on totalList, the unfiltered list, so the typed filters later have data to work on.
     */
    private fun start(): SearchPlanActivity {
        val activity = startedBy<SearchPlanActivity> { SearchPlanActivity.startActivity(it) }
        idleUntil { activity.totalList.isNotEmpty() }
        return activity
    }

    private fun rows(activity: SearchPlanActivity) =
        rowsOf(activity.findViewById<RecyclerView>(R.id.searchPlanRecyclerView))

    private fun titles(activity: SearchPlanActivity) =
        rows(activity).map { it.findViewById<TextView>(R.id.nameTextView).text.toString() }

    @Test
    fun listsTheYearPlanNewestFirstWithSearchTitlesAndTapOpensTheLink() {
        val activity = start()

        // All five plans, in the order the screen is expected to give them.
        assertEquals(
            listOf(
                "영구임대 인천광역시 계양구 계양 2단지", "국민임대 경기도 다산 B2", "행복주택 경기도 화성시 동탄 A5",
                "국민임대 서울특별시 마곡 7단지", "행복주택 서울특별시 마포구 가람마을"
            ),
            titles(activity)
        )
        // The first row opens its link as the data URI of the started intent.
        rows(activity).first().performClick()
        assertEquals("https://www.example.com/lh", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun typingFiltersByTitleAndNoMatchShowsTheEmptyText() {
        val activity = start()
        val search = activity.findViewById<EditText>(R.id.searchEditText)
        val empty = activity.findViewById<TextView>(R.id.emptyPlanResultView)

        // Two titles contain "경기도", so the surrounding spaces are not part of the match.
        search.setText(" 경기도 ")
        assertEquals(listOf("국민임대 경기도 다산 B2", "행복주택 경기도 화성시 동탄 A5"), titles(activity))
        search.setText("마포구")
        assertEquals(listOf("행복주택 서울특별시 마포구 가람마을"), titles(activity))

        // When no title contains the query, the empty text shows and the list is hidden.
        search.setText("부산")
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.searchPlanRecyclerView).visibility)

        // An empty query brings back all five rows and hides the empty text again.
        search.setText("")
        assertEquals(View.GONE, empty.visibility)
        assertEquals(5, titles(activity).size)
    }
}
