/*
 * Runs the notice search screen end to end under Robolectric. The main activity loads its notices,
 * and a click on its search bar starts the search activity, which is built from the captured
 * intent. The test then types queries and checks the result names, the extra a row tap sends on,
 * and the empty state.
 */
package com.beldemex.app.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.rowsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest : AppTest() {

    @Test
    fun typingFiltersTheLoadedNoticesByNameAndNoMatchShowsTheEmptyText() {
        val main = launchMain()
        // Waits for the main view model's result so the search screen has notices to list.
        assertTrue(idleUntil { main.viewModel.mainRes.value != null })
        main.findViewById<View>(R.id.searchBarLayout).performClick()
        // Robolectric records started activities without launching them, so the captured intent is
        // replayed into a real search activity.
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.searchRecyclerView)
        val names = { rowsOf(list).map { it.findViewById<TextView>(R.id.resultNameTextView).text.toString() } }
        assertEquals(6, names().size)

        // The padded query still yields three names, so the spaces around the query must not
        // affect matching.
        search.findViewById<EditText>(R.id.searchEditText).setText(" 행복주택 ")
        assertEquals(listOf("서울 가람마을·새솔마을 행복주택 입주자 모집", "경기 동탄·병점 행복주택 입주자 모집",
            "경기 삼송 행복주택 추가모집"), names())
        // Taps the second row, and its notice id goes out as the "leasenoticeitem" extra.
        rowsOf(list)[1].performClick()
        assertEquals("1003", shadowOf(search).nextStartedActivity.getStringExtra("leasenoticeitem"))

        search.findViewById<EditText>(R.id.searchEditText).setText("분양")
        // No name matches, so the empty view replaces the list.
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.emptyResultView).visibility)
        assertEquals(View.GONE, list.visibility)
    }
}
