package com.beldemex.app.data.leaseitem.detail

import java.io.Serializable

/**
 * The notice's inquiry section: a heading and its text.
 */
data class Question(
    val title: String,
    val value: String
): Serializable
