/*
 * Timestamp with an offset, plus a flag saying whether it is approximate.
 */
package com.beldemex.app.data.yt2

data class UploadDate(
    val isApproximation: Boolean,
    val offsetDateTime: OffsetDateTime
)
