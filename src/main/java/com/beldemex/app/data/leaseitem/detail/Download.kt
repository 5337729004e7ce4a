/*
 * Pairs a file name with its link string; both are non-null and Serializable.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class Download(
    val filename: String,
    val link: String
): Serializable
