/*
 * Opens the chosen-houses list, checks one row's texts and the detail intent its tap starts, and
 * checks the list after a failed load. The list is read through the activity's dataSource once its
 * size reaches three. A reload through the view model drives the failure case.
 */
package com.beldemex.app.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.rowsOf
import com.beldemex.app.startedBy
import com.beldemex.app.data.leaseitem.main.MyHomeChoiceItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyChoiceActivityTest : AppTest() {

    private fun start() = startedBy<MyChoiceActivity> { MyChoiceActivity.startActivity(it) }

    @Test
    fun listsTheChosenHousesAndTapOpensTheDetail() {
        val activity = start()
        // Rows arrive asynchronously from the data file, which holds three houses.
        assertTrue(idleUntil { activity.dataSource.size() == 3 })
        val list = activity.findViewById<RecyclerView>(R.id.myChoiceRecyclerView)

        val second = rowsOf(list)[1]
        assertEquals(
            listOf("국민임대", "다산 국민임대", "203동 502호", "  | 공급면적 49㎡"),
            texts(second)
        )
        second.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(MyChoiceDetailActivity::class.java.name, detail.component!!.className)
        // The whole item travels as a Serializable extra under "mychoiceitem".
        assertEquals("다산 국민임대", (detail.getSerializableExtra("mychoiceitem") as MyHomeChoiceItem).danjiName)
    }

    @Test
    fun failedLoadEmptiesTheList() {
        val activity = start()
        assertTrue(idleUntil { activity.dataSource.size() == 3 })

        // Deleting the data file makes the next load fail. The failure empties the list and shows
        // the empty view, instead of keeping the old rows.
        java.io.File(data, "main/myselecthouse.json").delete()
        activity.viewModel.loadMyChoice()
        assertTrue("the failed answer empties the list", idleUntil { activity.dataSource.size() == 0 })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyResultView2).visibility)
    }
}
