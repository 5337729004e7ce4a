// Stand-in for the Kakao link/template SDK (not served here): KakaoTalk sharing is never available.
package com.kakao.sdk.link

import android.os.Handler
import android.os.Looper
import com.kakao.sdk.link.model.ImageUploadResult
import java.io.File

class LinkClient private constructor() {
    /** Never uploads: calls back on the main looper with an error. */
    fun uploadImage(
        image: File,
        callback: (imageUploadResult: ImageUploadResult?, error: Throwable?) -> Unit
    ) {
        Handler(Looper.getMainLooper()).post {
            callback(null, IllegalStateException("KakaoTalk sharing is not available"))
        }
    }

    companion object {
        val instance: LinkClient by lazy { LinkClient() }
    }
}
