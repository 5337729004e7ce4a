/*
 * Pairs a supply type label and priority text with its list of conditions.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class SupplyInfoX(
    val conditions: List<Condition>,
    val priority: String,   //우선공급 0% 일반공급 100%
    val supplyType: String  //일반공급<- 보여주면됨
) : Serializable
