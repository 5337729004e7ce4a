/*
 * Looks up the three text views of an item_news row once, at construction. bind then fills them
 * from a NewsItem: title and description are set through the html extension, and pubDate is
 * formatted by toDate.
 */
package com.beldemex.app.view.news

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.R
import com.beldemex.app.data.news.NewsItem
import com.beldemex.app.extension.html
import com.beldemex.app.extension.toDate

class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
    val descriptionTextView: TextView = itemView.findViewById(R.id.descriptionTextView)
    val pubDateTextView: TextView = itemView.findViewById(R.id.pubDateTextView)

    fun bind(data: NewsItem) {
        titleTextView.html(data.title)
        descriptionTextView.html(data.description)
        pubDateTextView.text = toDate(data.pubDate)
    }
}
