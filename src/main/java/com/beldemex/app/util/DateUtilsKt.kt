@file:JvmName("DateUtilsKt")

package com.beldemex.app.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * SimpleDateFormat is not thread-safe, and these shared instances must not be used from several
 * threads at once.
 */
val yyyy_mm_dd_format = SimpleDateFormat("yyyy-MM-dd")

val yyyyMmDd_format = SimpleDateFormat("yyyyMMdd")

val yyyyMmDd_kr_format = SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA)
