/*
 * Builds a new default ad request each time adRequest is read.
 */
package com.beldemex.app.util

import com.google.android.gms.ads.AdRequest

/**
 * 광고 요청 생성
 * */
class AdKey {
    companion object{
        @JvmStatic
        val adRequest: AdRequest
            get() = AdRequest.Builder().build()
    }
}
