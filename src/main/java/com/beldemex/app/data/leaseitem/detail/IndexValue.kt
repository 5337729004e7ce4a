/*
 * Pairs an index string with a value string, both non-null, as one Serializable record.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class IndexValue(
    val index: String,
    val value: String
): Serializable
