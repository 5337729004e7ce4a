// Stand-in for Google Mobile Ads (not served here): no network, every load answers "no fill" on the main looper.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
