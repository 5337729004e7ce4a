/*
 * Wraps an offset counted in whole seconds, stored as an Int.
 */
package com.beldemex.app.data.yt2

data class Offset(
    val totalSeconds: Int
)
