package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

/**
 * One column name and its value, Serializable like its sibling detail classes.
 */
data class ColumnValue(
    val column: String,
    val value: String
): Serializable
