package com.beldemex.app.data.yt

/**
 * A time of day as Gson writes java.time's LocalTime.
 */
data class Time(
    val hour: Int,
    val minute: Int,
    val second: Int,
    val nano: Int
)
