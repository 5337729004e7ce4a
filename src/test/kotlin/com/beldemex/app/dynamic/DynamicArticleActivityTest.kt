/*
 * Opens DynamicArticleActivity through its start function with a built DynamicArticle. The first
 * test checks the shown texts, the link button's intent and the image tap's intent. It then starts
 * DynamicImageViewerActivity from that intent and checks it reads the same image URL. The second
 * test checks that an empty URL and an empty image hide their views.
 */
package com.beldemex.app.dynamic

import android.view.View
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.startedBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DynamicArticleActivityTest : AppTest() {

    /**
     * Every article here has the same texts. Only the URL and the image vary between the tests.
     */
    private fun start(url: String, image: String): DynamicArticleActivity {
        val article = DynamicArticle(1, "#청약", "제목", "부제", "본문", image, url, true, true)
        return startedBy<DynamicArticleActivity> { DynamicArticleActivity.start(it, article) }
    }

    @Test
    fun showsTheArticleAndTheImageOpensTheViewer() {
        // The image comes from the stub server's files.
        val image = server.url + "files/article.png"
        val activity = start("https://news.example/1", image)

        // texts() walks the views in layout order, so this also fixes their order: tag, title,
        // subtitle, body, then the button label.
        assertEquals(listOf("#청약", "제목", "부제", "본문", "원문 보기"), texts(activity))
        activity.findViewById<View>(R.id.redirectButton).performClick()
        // The redirect button starts an intent whose data is the article's URL.
        assertEquals("https://news.example/1", shadowOf(activity).nextStartedActivity.dataString)

        activity.findViewById<View>(R.id.imageViewerLayout).performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals(image, viewer.getStringExtra("imageUrl"))
        // The viewer is created from the very intent the tap produced, so its extras are read as
        // in the app.
        val shownViewer = Robolectric.buildActivity(DynamicImageViewerActivity::class.java, viewer).setup().get()
        assertEquals(image, shownViewer.imageUrl)
    }

    @Test
    fun noUrlHidesTheButtonAndNoImageHidesTheImage() {
        // Empty URL and image strings must hide the button and the image, while the body still
        // shows.
        val activity = start("", "")

        assertEquals(View.GONE, activity.findViewById<View>(R.id.redirectButton).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.imageViewerLayout).visibility)
        assertTrue(texts(activity).contains("본문"))
    }
}
