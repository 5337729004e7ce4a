// Stand-in for Google Mobile Ads (not served here): no network, every load answers "no fill" on the main looper.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

class LoadAdError(code: Int, message: String) : AdError(code, message)

/** Posts a "no fill" error (code 3) to the main looper, as an async SDK would. */
internal fun postNoFill(deliver: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post { deliver(LoadAdError(3, "No fill")) }
}
