// Stand-in for FinestWebView (not served here): show(url) opens the page with an ACTION_VIEW intent.
package com.thefinestartist.finestwebview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object FinestWebView {
    class Builder(private val context: Context) {
        /**
         * Sends the page to an outside app, not an in-app WebView.
         */
        fun show(url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // nothing on the device can open the page
            }
        }
    }
}
