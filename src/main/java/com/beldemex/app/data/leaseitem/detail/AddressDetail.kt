/*
 * Carries jibun and road address strings plus x and y coordinates kept as strings.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class AddressDetail(
    val jibunAddress: String,
    val roadAddress: String,
    val x: String,
    val y: String
): Serializable
