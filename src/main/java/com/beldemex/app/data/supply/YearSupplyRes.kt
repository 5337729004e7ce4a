/*
 * Pairs a yearly supply result list with a separately reported totalCount.
 */
package com.beldemex.app.data.supply

data class YearSupplyRes(
    val resultList: List<YearSupplyResult>,
    val totalCount: Int
)
