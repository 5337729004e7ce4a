/*
 * Starts the floor plan screen and checks the grid's order: three 행복주택 sizes, then two 국민임대 sizes.
 * It also checks that a tap opens a plan's link and that share sends the title with that link.
 */
package com.beldemex.app.view.floorplan

import android.content.Intent
import android.view.View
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
class FloorPlanActivityTest : AppTest() {

    @Test
    fun gridListsHappyHousesThenCitizenHousesAndTapsOpenOrShare() {
        val activity = startedBy<FloorPlanActivity> { FloorPlanActivity.startActivity(it) }
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerView)

        // The rows are read right after start without waiting, so the grid must be filled during
        // setup.
        val rows = rowsOf(grid)
        assertEquals(
            listOf("행복주택 16㎡", "행복주택 26㎡", "행복주택 36㎡", "국민임대 36㎡", "국민임대 46㎡"),
            rows.map { it.findViewById<TextView>(R.id.titleTextView).text.toString() }
        )

        rows[0].performClick()
        assertEquals("https://www.example.com/floorplan/happy-16", shadowOf(activity).nextStartedActivity.dataString)
        // The fourth row is the first 국민임대 entry, so its share text must pair that title with its
        // own link.
        rows[3].findViewById<View>(R.id.shareButton).performClick()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("국민임대 36㎡\n\nhttps://www.example.com/floorplan/citizen-36", shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}
