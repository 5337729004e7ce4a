/*
 * Opens ApplyMethodActivity through its startActivity function and taps its links, checking the
 * URI each one starts. It then checks that the ad banner hides after its request gets no fill, and
 * that the back icon finishes the screen.
 */
package com.beldemex.app.view

import android.view.View
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.startedBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApplyMethodActivityTest : AppTest() {

    @Test
    fun linksOpenTheirPagesAndTheUnfilledBannerHides() {
        val activity = startedBy<ApplyMethodActivity> { ApplyMethodActivity.startActivity(it) }
        // tap returns the data URI of the intent that the click started, or null if nothing
        // started.
        fun tap(id: Int): String? {
            activity.findViewById<View>(id).performClick()
            return shadowOf(activity).nextStartedActivity?.dataString
        }

        assertEquals("https://cafe.example/board/130", tap(R.id.openWebTextView1))
        assertEquals("https://cafe.example/intro", tap(R.id.cafeBannerView))
        assertEquals("https://youtu.be/a9vvQWzU3hE", tap(R.id.applyBannerLayout))

        val banner = activity.findViewById<View>(R.id.ad_view_container)
        // The ad answer arrives asynchronously, so the test waits up to 10 s for the container to
        // be GONE.
        assertTrue("banner hidden after no fill", idleUntil { banner.visibility == View.GONE })
        activity.findViewById<View>(R.id.backImageView).performClick()
        assertTrue(activity.isFinishing)
    }
}
