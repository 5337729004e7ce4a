/*
 * Immutable record of one listed entry: name, uploader, stream type, counts and upload date.
 */
package com.beldemex.app.data.yt2

/**
 * Keeps both the textual and the structured upload date; equality covers every field, including
 * nested uploadDate.
 */
data class YtResItem(
    val duration: Int,
    val infoType: String,
    val name: String,
    val serviceId: Int,
    val streamType: String,
    val textualUploadDate: String,
    val thumbnailUrl: String,
    val uploadDate: UploadDate,
    val uploaderName: String,
    val uploaderUrl: String,
    val uploaderVerified: Boolean,
    val url: String,
    val viewCount: Int
)
