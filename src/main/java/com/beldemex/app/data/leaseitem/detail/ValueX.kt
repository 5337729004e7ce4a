package com.beldemex.app.data.leaseitem.detail

/**
 * Unlike Value, each index maps to a list of ColumnValue entries, possibly empty.
 */
data class ValueX(
    val index: String,
    val value: List<ColumnValue>
)
