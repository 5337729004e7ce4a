/*
 * Gathers a danji's address with optional address detail, download, entrance, heating, scale,
 * supply and unit fields.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

/**
 * Only address is non-null, so callers must handle each absent field; nested values must also be
 * Serializable for the whole object to serialize.
 */
data class DanjiInfo(
    val address: String,
    val addressDetail: AddressDetail?,
    val download: Download?,
    val entranceMonth: String?,
    val entranceYear: String?,
    val etc: String?,
    val heatType: String?,
    val name: String?,
    val reference: String?,
    val scale: String?,
    val supplyInfos: List<SupplyInfo>?,
    val supplyUnit: String?,
    val totalUnit: String?
): Serializable
