/*
 * Downloads the PDF named by the intent's URL into a folder under the app's files, then shows its
 * pages in a PinchZoomRecyclerView. The download and the opening of a PdfRenderer both run on the
 * IO dispatcher. Back on the main thread, the screen hides the progress bar and shows either the
 * error text or a PageAdapter. The renderer is kept in a field so onDestroy can close it. The
 * adapter reads that same renderer and renders each page into a bitmap only when the row is bound.
 */
package com.beldemex.app.view.pdf

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/**
 * Downloads a PDF into a folder under the app's files and shows its pages, rendered with
 * PdfRenderer at PdfQuality's ratio, in a PinchZoomRecyclerView.
 */
class PdfViewerActivity : AppCompatActivity() {

    /**
     * Set once by the download coroutine. It stays null until then, and also when any step fails,
     * so onDestroy may find nothing to close.
     */
    private var renderer: PdfRenderer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)

        // The title is both the text in the header and the name of the saved file below.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        findViewById<TextView>(R.id.titleTextView).text = title
        findViewById<ImageView>(R.id.backImageView).setOnClickListener { finish() }
        val recyclerView = findViewById<PinchZoomRecyclerView>(R.id.pdfRecyclerView)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        val errorTextView = findViewById<TextView>(R.id.errorTextView)

        val url = intent.getStringExtra(EXTRA_URL) ?: ""
        // The path is filesDir/<directory>/<title>. Each launch downloads again and overwrites the
        // file, because outputStream truncates it.
        val file = File(File(filesDir, intent.getStringExtra(EXTRA_DIRECTORY) ?: ""), title)
        // lifecycleScope cancels the job when the activity is destroyed.
        lifecycleScope.launch {
            // Any exception from the URL, the network, the file or a non-PDF body becomes null,
            // which sends the UI to the error branch.
            renderer = withContext(Dispatchers.IO) {
                try {
                    file.parentFile?.mkdirs()
                    // Both use blocks close their streams even when copyTo throws partway.
                    URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    // PdfRenderer takes the descriptor and closes it when the renderer is closed.
                    PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
                } catch (e: Exception) {
                    null
                }
            }
            // This runs on the main thread again after withContext returns, so views can be
            // touched.
            progressBar.visibility = View.GONE
            val pdf = renderer
            if (pdf == null) {
                errorTextView.text = "PDF를 불러올 수 없습니다."
                errorTextView.visibility = View.VISIBLE
            } else {
                // The adapter is set only on success, so the list stays empty on failure.
                recyclerView.adapter = PageAdapter(pdf)
            }
        }
    }

    /**
     * The renderer is closed before super. The safe call covers a download that never finished or
     * failed.
     */
    override fun onDestroy() {
        renderer?.close()
        super.onDestroy()
    }

    /**
     * One ImageView row per PDF page, with no view types and no stored bitmaps.
     */
    private class PageAdapter(private val pdf: PdfRenderer) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Full width with adjustViewBounds, so each row's height follows the rendered page's
            // aspect ratio.
            val imageView = ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                adjustViewBounds = true
            }
            return object : RecyclerView.ViewHolder(imageView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // use closes the page after rendering. PdfRenderer allows only one open page at a
            // time, so the next bind would fail if it stayed open.
            pdf.openPage(position).use { page ->
                val ratio = PdfQuality.NORMAL.ratio
                // Page sizes are in points. At a ratio of 2, a 595×842 page becomes a 1190×1684
                // bitmap.
                val bitmap = Bitmap.createBitmap(page.width * ratio, page.height * ratio, Bitmap.Config.ARGB_8888)
                // PdfRenderer draws only the page content, so the bitmap is filled white first, or
                // blank areas would be transparent.
                bitmap.eraseColor(Color.WHITE)
                // A null clip and null transform stretch the page over the whole bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                (holder.itemView as ImageView).setImageBitmap(bitmap)
            }
        }

        override fun getItemCount(): Int = pdf.pageCount
    }

    /**
     * These keys are shared by launchPdfFromUrl, which writes them, and onCreate, which reads
     * them.
     */
    companion object {
        private const val EXTRA_URL = "pdf_url"
        private const val EXTRA_TITLE = "pdf_title"
        private const val EXTRA_DIRECTORY = "pdf_directory"

        /**
         * The Intent that shows the PDF at pdfUrl, saved as pdfTitle in the folder directoryName
         * under the app's files.
         */
        fun launchPdfFromUrl(context: Context, pdfUrl: String?, pdfTitle: String?, directoryName: String, enableDownload: Boolean): Intent =
            Intent(context, PdfViewerActivity::class.java)
                .putExtra(EXTRA_URL, pdfUrl)
                .putExtra(EXTRA_TITLE, pdfTitle)
                .putExtra(EXTRA_DIRECTORY, directoryName)
    }
}
