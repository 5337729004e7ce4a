/*
 * Opens the main screen's tab at index 2 and checks its video list. It checks the first title, the
 * link a row tap opens, and the text the share button sends.
 */
package com.beldemex.app.view

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.rowsOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YtFragmentTest : AppTest() {

    @Test
    fun listsTheChannelsVideosAndOpensOrSharesOne() {
        val activity = launchMain()
        activity.onClickTab(2)
        val list = page(activity, 2).findViewById<RecyclerView>(R.id.ytRecyclerView)
        // The list fills asynchronously, so the test waits until the adapter holds all five
        // videos.
        assertTrue(idleUntil { list.adapter!!.itemCount == 5 })
        val first = rowsOf(list)[0]
        assertEquals("행복주택 신청 방법 한 번에 정리", first.findViewById<TextView>(R.id.titleView).text)

        first.performClick()
        assertEquals("https://www.example.com/watch?v=v1", shadowOf(activity).nextStartedActivity.dataString)
        first.findViewById<android.view.View>(R.id.shareButton).performClick()
        // Sharing starts a chooser. The actual send intent is its EXTRA_INTENT, whose text is the
        // title, a blank line, then the link.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("행복주택 신청 방법 한 번에 정리\n\nhttps://www.example.com/watch?v=v1", shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}
