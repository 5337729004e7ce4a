/*
 * Bundles the supply sections of a lease article. All six are nullable, so each may be absent and
 * callers must check before use.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class LeaseSupplyInfo(
    val download: Download?,
    val leaseConditionInfo: LeaseConditionInfo?,
    val targetConditionInfo: TargetConditionInfo?,
    val targetRegion: TargetRegion?,
    val question: Question?,
    val supplyInfo: LeaseInfoSupplyInfo?
): Serializable
