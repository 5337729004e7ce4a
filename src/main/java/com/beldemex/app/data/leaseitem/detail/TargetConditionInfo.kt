package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

/**
 * Values holds index and value string pairs under one title.
 */
data class TargetConditionInfo(
    val title: String,  //대상조건정보
    val values: List<Value>
): Serializable
