/*
 * One news entry; only pubDate is a var, so it can be reassigned.
 */
package com.beldemex.app.data.news

data class NewsItem(
    val description: String,
    val link: String,
    val originallink: String,
    val title: String,
    var pubDate: String
)
