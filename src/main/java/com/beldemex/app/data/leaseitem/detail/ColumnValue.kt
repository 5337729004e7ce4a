package com.beldemex.app.data.leaseitem.detail

/**
 * Unlike its sibling detail classes, this pair is not Serializable.
 */
data class ColumnValue(
    val column: String,
    val value: String
)
