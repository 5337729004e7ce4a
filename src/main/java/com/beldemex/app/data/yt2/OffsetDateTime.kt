/*
 * Attaches an Offset to a DateTime; data-class equality compares both parts.
 */
package com.beldemex.app.data.yt2

data class OffsetDateTime(
    val dateTime: DateTime,
    val offset: Offset
)
