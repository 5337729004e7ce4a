// Stand-in for the Kakao link/template SDK (not served here): KakaoTalk sharing is never available.
package com.kakao.sdk.template.model

data class Button(val title: String, val link: Link)
