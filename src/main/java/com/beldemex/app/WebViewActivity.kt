/*
 * Screen that shows either a URL or an HTML string in a WebView, chosen by the intent extras that
 * the two companion starters write. It has a back button, a share button and back-key navigation
 * through the page history.
 */
package com.beldemex.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.beldemex.app.extension.shareTextIntent

class WebViewActivity : BaseActivity() {

    companion object {
        private const val KEY_URL = "webviewurl"
        private const val KEY_BASE_URL = "webviewbaseurl"
        private const val KEY_BASE_URL_DATA = "webviewbaseurldata"

        fun start(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }

        fun startWithBaseUrl(context: Context, baseUrl: String, data: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(KEY_BASE_URL, baseUrl)
            intent.putExtra(KEY_BASE_URL_DATA, data)
            context.startActivity(intent)
        }
    }

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // Missing extras become empty strings, so an intent from startWithBaseUrl has a blank url
        // and takes the HTML branch below.
        val url = intent?.getStringExtra(KEY_URL)?: ""
        val baseUrl = intent?.getStringExtra(KEY_BASE_URL)?: ""
        val data = intent?.getStringExtra(KEY_BASE_URL_DATA)?: ""

        webView = findViewById(R.id.newWebView)
        // A WebViewClient keeps link navigation inside this WebView instead of handing it to an
        // external browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = WebChromeClient()
        webView.settings.javaScriptEnabled = true


        webView.settings.domStorageEnabled = true

        findViewById<ImageView>(R.id.backImageView).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.shareBtn).setOnClickListener {
            // The shared text ends with the store link built from this app's packageName.
            shareTextIntent(it.context, "3기 신도시 앱 하나로 청약 공고를 실시간으로 알람 받아보세요. \n누구보다 빠르게 청약하러가기! \n\nhttps://play.google.com/store/apps/details?id=$packageName")
        }

        if(url.isNotBlank()) {
            webView.loadUrl(url)
        }else{
            webView.loadDataWithBaseURL(baseUrl, data, "text/html; charset=UTF-8", "UTF-8", "")
        }

    }

    override fun onBackPressed() {
        // The back key steps back through pages visited in the WebView and closes the screen only
        // when no history is left.
        if(webView.canGoBack()){
            webView.goBack()
        }else{
            finish()
        }
    }
}
