package com.beldemex.app.data.leaseitem.detail

/**
 * Holds ValueX rows, unlike LeaseConditionInfo, which holds Value rows under the same title shape.
 */
data class LeaseInfoSupplyInfo(
    val title: String,
    val values: List<ValueX>
)
