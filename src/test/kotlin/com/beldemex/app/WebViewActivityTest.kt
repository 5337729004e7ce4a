/*
 * Starts WebViewActivity through its own start functions and checks what its WebView was told to
 * load, using Robolectric's WebView shadow. The tests also check that back walks the page history
 * before the activity finishes.
 */
package com.beldemex.app

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest : AppTest() {

    @Test
    fun loadsTheUrlOrTheHtmlOnItsBaseUrl() {
        // page.html is served by the stub server. The shadow records the last URL passed to
        // loadUrl.
        val page = startedBy<WebViewActivity> { WebViewActivity.start(it, server.url + "page.html") }
            .findViewById<WebView>(R.id.newWebView)
        assertEquals(server.url + "page.html", shadowOf(page).lastLoadedUrl)
        assertTrue(page.settings.javaScriptEnabled)

        // startWithBaseUrl must call loadDataWithBaseURL with exactly the given base URL and HTML.
        val html = shadowOf(
            startedBy<WebViewActivity> { WebViewActivity.startWithBaseUrl(it, "https://www.applyhome.co.kr", "<h1>공고</h1>") }
                .findViewById<WebView>(R.id.newWebView)
        ).lastLoadDataWithBaseURL
        assertEquals("https://www.applyhome.co.kr", html.baseUrl)
        assertEquals("<h1>공고</h1>", html.data)
    }

    @Test
    fun backWalksHistoryBeforeClosing() {
        val activity = startedBy<WebViewActivity> { WebViewActivity.start(it, server.url + "page.html") }
        val web = shadowOf(activity.webView)
        // setCanGoBack fakes a history entry. With it, back must call goBack once and keep the
        // activity open.
        web.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)

        // With no history left, the same back press finishes the activity.
        web.setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
