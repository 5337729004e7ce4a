/*
 * Holds one page of news results: paging counts plus the item list.
 */
package com.beldemex.app.data.news

data class NewsData(
    val display: Int,
    val items: List<NewsItem>,
    val lastBuildDate: String,
    val start: Int,
    val total: Int
)
