/*
 * Like Value, but each index maps to a list of ColumnValue entries.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class ValueX(
    val index: String,
    val value: List<ColumnValue>
): Serializable
