/*
 * Holds the fields of one article, and is Serializable so DynamicArticleActivity can pass it whole
 * as an intent extra.
 */
package com.beldemex.app.dynamic

import java.io.Serializable

data class DynamicArticle (val id: Int, val tag: String, val title: String, val subtitle: String, val content: String, val image_file: String, val url: String, val enable_redirect: Boolean, val enable_preview: Boolean) : Serializable
