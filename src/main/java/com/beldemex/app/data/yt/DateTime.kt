/*
 * Pairs a Date with a Time as one immutable value compared by content.
 */
package com.beldemex.app.data.yt

data class DateTime(
    val date: Date,
    val time: Time
)
