/*
 * Gathers one article's link, id, title, type and detail sections into one Serializable object for
 * passing around whole.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class LeaseDetailRes(
    val articleDetailLink: String,
    val articleId: Int,
    val articleTitle: String,
    val articleType: String,
    val basicInfo: BasicInfo,
    val danjiInfos: List<DanjiInfo>,
    val leaseSupplyInfo: LeaseSupplyInfo?,
    val planInfo: PlanInfo
): Serializable
