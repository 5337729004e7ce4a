/*
 * Joins a DateTime with an Offset, storing both as given without conversion.
 */
package com.beldemex.app.data.yt

data class OffsetDateTime(
    val dateTime: DateTime,
    val offset: Offset
)
