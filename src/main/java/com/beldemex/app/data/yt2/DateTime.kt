/*
 * Immutable value pairing a date with a time; equality compares both.
 */
package com.beldemex.app.data.yt2

data class DateTime(
    val date: Date,
    val time: Time
)
