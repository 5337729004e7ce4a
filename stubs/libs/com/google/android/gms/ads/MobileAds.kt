// Stand-in for Google Mobile Ads (not served here): no network, every load answers "no fill" on the main looper.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /**
     * Does nothing here; the real SDK initializes itself.
     */
    fun initialize(context: Context) {}

    fun setRequestConfiguration(requestConfiguration: RequestConfiguration) {}
}
