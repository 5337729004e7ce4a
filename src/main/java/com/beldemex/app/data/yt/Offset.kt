/*
 * Wraps a single Int count of seconds, with no range check applied.
 */
package com.beldemex.app.data.yt

data class Offset(
    val totalSeconds: Int
)
