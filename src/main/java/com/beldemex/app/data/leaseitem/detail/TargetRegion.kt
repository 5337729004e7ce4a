package com.beldemex.app.data.leaseitem.detail

/**
 * Not Serializable; values holds IndexValue entries listed under the title.
 */
data class TargetRegion(
    val title: String,  //대상지역
    val values: List<IndexValue>
)
