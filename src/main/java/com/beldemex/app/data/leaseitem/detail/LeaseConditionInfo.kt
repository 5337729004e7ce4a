/*
 * Holds a title with a list of Value entries; writing it needs each Value to be Serializable.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class LeaseConditionInfo(
    val title: String,
    val values: List<Value>
): Serializable
