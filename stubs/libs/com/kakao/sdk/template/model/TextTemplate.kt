// Stand-in for the Kakao link/template SDK (not served here): KakaoTalk sharing is never available.
package com.kakao.sdk.template.model

data class TextTemplate(val text: String, val link: Link, val buttons: List<Button>? = null)
