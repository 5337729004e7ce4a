/*
 * Index and value string pair; both fields are required and non-null.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class Value(
    val index: String,
    val value: String
): Serializable
