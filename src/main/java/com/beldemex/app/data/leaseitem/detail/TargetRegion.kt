package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

/**
 * Values holds IndexValue entries listed under the title.
 */
data class TargetRegion(
    val title: String,  //대상지역
    val values: List<IndexValue>
): Serializable
