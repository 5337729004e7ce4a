/*
 * Holds non-null corporation, house and lease type strings plus a list of target strings.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class BasicInfo(
    val corporation: String,
    val houseType: String,
    val leaseType: String,
    val target: List<String>
): Serializable
