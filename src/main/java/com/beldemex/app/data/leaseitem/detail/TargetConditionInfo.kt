package com.beldemex.app.data.leaseitem.detail

/**
 * Not Serializable, unlike SupplyInfo; values holds index and value string pairs under one title.
 */
data class TargetConditionInfo(
    val title: String,  //대상조건정보
    val values: List<Value>
)
