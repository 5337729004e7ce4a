// Stand-in for FinestWebView's Base (not served here): keeps the application context it is given.
package com.thefinestartist

import android.content.Context

object Base {
    var context: Context? = null
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
