/*
 * Pairs a title with its description text, Serializable like the other detail classes.
 */
package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

data class Condition(
    val description: String,
    val title: String
): Serializable
