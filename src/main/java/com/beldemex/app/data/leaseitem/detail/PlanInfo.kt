/*
 * Keeps the lottery and plan dates as unparsed strings, with notice text and SupplyInfoX entries.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class PlanInfo(
    val lotteryDate: String,
    val planDate: String,
    val planNoticeInfo: String,
    val supplyInfos: List<SupplyInfoX>
): Serializable
