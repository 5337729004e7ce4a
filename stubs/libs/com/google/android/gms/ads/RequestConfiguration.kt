// Stand-in for Google Mobile Ads (not served here): no network, every load answers "no fill" on the main looper.
package com.google.android.gms.ads

class RequestConfiguration private constructor() {
    class Builder {
        fun setTestDeviceIds(testDeviceIds: List<String>?): Builder = this

        fun build(): RequestConfiguration = RequestConfiguration()
    }
}
