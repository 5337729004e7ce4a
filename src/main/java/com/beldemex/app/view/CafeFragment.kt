/*
 * Hosts a WebView with back and forward buttons and an address line. The hardware back key walks
 * the page history before handing control to the activity. The WebViewClient refreshes the buttons
 * and the address after each page finishes. url is loaded last, so the first page also passes
 * through that client.
 */
package com.beldemex.app.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.beldemex.app.BaseFragment
import com.beldemex.app.R

class CafeFragment : BaseFragment() {

    /**
     * Start address, read once in onViewCreated, so changing it later does not reload the page.
     */
    var url = "https://community.example/cafe"

    lateinit var webView: WebView
    lateinit var backButton: ImageView
    lateinit var forwardButton: ImageView
    lateinit var urlTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cafe, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webView)
        backButton = view.findViewById(R.id.backButton)
        forwardButton = view.findViewById(R.id.forwardButton)
        urlTextView = view.findViewById(R.id.urlTextView)

        webView.settings.javaScriptEnabled = true

        webView.setOnKeyListener(object : View.OnKeyListener {

            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

                // Only key-down events are acted on, and every other event is reported as
                // consumed.
                if (!(event != null && event.action == KeyEvent.ACTION_DOWN)) {
                    return true
                }

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // When the history is empty, back goes to the host, which must be a
                    // MainActivity or the cast throws ClassCastException.
                    if (webView.canGoBack()) {

                        webView.goBack()

                    } else {

                        (activity as MainActivity).onBackPressed()

                    }

                    return true

                }

                return false

            }

        })

        backButton.setOnClickListener {

            if (webView.canGoBack()) {
                webView.goBack()
            }

        }

        forwardButton.setOnClickListener {

            if (webView.canGoForward()) {
                webView.goForward()
            }

        }

        webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                view?.apply {

                    backButton.isEnabled = canGoBack()
                    forwardButton.isEnabled = canGoForward()

                    // Inside apply, this.url is the WebView's current address, not the callback's
                    // url parameter or the fragment's field.
                    urlTextView.text = this.url

                }

            }

        }

        webView.loadUrl(url)

    }

}
