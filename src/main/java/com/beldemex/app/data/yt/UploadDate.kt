/*
 * Couples an OffsetDateTime with a flag that marks it as approximate.
 */
package com.beldemex.app.data.yt

data class UploadDate(
    val isApproximation: Boolean,
    val offsetDateTime: OffsetDateTime
)
