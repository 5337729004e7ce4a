// Stand-in for Google Mobile Ads (not served here): no network, every load answers "no fill" on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var adUnitId: String? = null
    var adListener: AdListener? = null

    // Both `adSize = x` and `setAdSize(x)` are used, so the property setter gets another JVM name.
    var adSize: AdSize? = null
        @JvmName("assignAdSize") set

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        postNoFill { adListener?.onAdFailedToLoad(it) }
    }
}
