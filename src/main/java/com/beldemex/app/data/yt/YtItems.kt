/*
 * Holds one item's fields as given: names, URLs, counts, and the upload date both as text and as
 * structured UploadDate.
 */
package com.beldemex.app.data.yt

data class YtItems(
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
