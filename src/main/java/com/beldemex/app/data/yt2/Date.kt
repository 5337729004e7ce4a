package com.beldemex.app.data.yt2

/**
 * A calendar date as Gson writes java.time's LocalDate.
 */
data class Date(
    val year: Int,
    val month: Int,
    val day: Int
)
