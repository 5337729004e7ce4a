// Stand-in for the Kakao link/template SDK (not served here): KakaoTalk sharing is never available.
package com.kakao.sdk.template.model

data class Content(val title: String? = null, val imageUrl: String? = null, val link: Link)
