// Stand-in for the Kakao link/template SDK (not served here): KakaoTalk sharing is never available.
package com.kakao.sdk.link.model

data class ImageInfo(val url: String)
