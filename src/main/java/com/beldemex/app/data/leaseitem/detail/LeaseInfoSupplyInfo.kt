/*
 * Holds a title with ValueX entries; serialization throws unless each ValueX is Serializable too.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class LeaseInfoSupplyInfo(
    val title: String,
    val values: List<ValueX>
): Serializable
