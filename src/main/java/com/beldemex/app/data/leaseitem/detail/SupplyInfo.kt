/*
 * Holds one type's lease amounts, area and supply counts as plain strings.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

/**
 * Amounts and counts must be parsed before any arithmetic.
 */
data class SupplyInfo(
    val depositAmount: String,  //보증금
    val exclusive: String,  //전용면적
    val middleAmount: String,
    val monthlyAmount: String,  // 월임대료
    val normalNumber: String,  //일반공급
    val priorityNumber: String, //우선공급
    val remainAmount: String,
    val totalAmount: String,    //임대조건
    val totalNumber: String,    //전체공급
    val type: String    //타입
) : Serializable
