/*
 * Covers the PDF viewer's loading. One test goes from a notice detail's PDF button through a
 * download into app files. The other covers the failure path for a missing file. In both cases the
 * progress bar becoming GONE marks the end of loading.
 */
package com.beldemex.app.view.pdf

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.view.LeaseDetailActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * PdfRenderer has no native part under Robolectric, so these tests check the download and the
 * error path; the rendered pages can only be seen on a device.
 */
@RunWith(RobolectricTestRunner::class)
class PdfViewerActivityTest : AppTest() {

    /**
     * Returns whether the progress bar hid before idleUntil stopped waiting. Success and failure
     * both end with it hidden.
     */
    private fun loaded(viewer: PdfViewerActivity) =
        idleUntil { viewer.findViewById<ProgressBar>(R.id.progressBar).visibility == View.GONE }

    @Test
    fun pdfButtonDownloadsTheDanjiPdfIntoItsFolder() {
        // A bare activity serves only as the caller of LeaseDetailActivity.start, whose intent is
        // then captured.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        LeaseDetailActivity.start(from, "1001")
        val detail = Robolectric.buildActivity(LeaseDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The detail must have its data before the PDF button can lead anywhere.
        idleUntil { detail.leaseDetailRes != null }
        detail.findViewById<TextView>(R.id.seePdfButton).performClick()
        val viewer = Robolectric.buildActivity(PdfViewerActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()

        assertTrue(loaded(viewer))
        // The title is the file name, which here is the notice id "1001" followed by "-1".
        assertEquals("1001-1.pdf", viewer.findViewById<TextView>(R.id.titleTextView).text.toString())
        // The saved bytes must equal the served sample exactly and land under filesDir/dir with
        // that name.
        assertArrayEquals(File(data, "files/sample.pdf").readBytes(), File(viewer.filesDir, "dir/1001-1.pdf").readBytes())
        viewer.findViewById<ImageView>(R.id.backImageView).performClick()
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun failedDownloadShowsOnlyTheMessage() {
        // Builds the viewer's intent directly, pointing at a path the test server does not serve.
        val intent = PdfViewerActivity.launchPdfFromUrl(context, server.url + "files/missing.pdf", "missing.pdf", "dir", true)
        val viewer = Robolectric.buildActivity(PdfViewerActivity::class.java, intent).setup().get()

        assertTrue(loaded(viewer))
        val error = viewer.findViewById<TextView>(R.id.errorTextView)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("PDF를 불러올 수 없습니다.", error.text.toString())
        // No adapter is set, so no pages were prepared after the failed download.
        assertNull(viewer.findViewById<PinchZoomRecyclerView>(R.id.pdfRecyclerView).adapter)
    }
}
