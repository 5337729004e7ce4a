/*
 * Fills one item_yt row from a YtItems: the title, a Glide-loaded thumbnail, the view count and an
 * upload date rebuilt from textualUploadDate. The row views are looked up once at construction,
 * and bind overwrites each of them, so a reused row keeps no earlier item's text.
 */
package com.beldemex.app.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.beldemex.app.R
import com.beldemex.app.data.yt.YtItems

class YtViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbnailImageView: ImageView = itemView.findViewById(R.id.thumbnailImageView)
    val titleView: TextView = itemView.findViewById(R.id.titleView)
    val viewCountTextView: TextView = itemView.findViewById(R.id.viewCountTextView)
    val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
    val shareButton: ImageView = itemView.findViewById(R.id.shareButton)

    fun bind(data: YtItems) {
        titleView.text = data.name

        Glide.with(itemView.context)
            .load(data.thumbnailUrl)
            .into(thumbnailImageView)

        viewCountTextView.text = "조회수 ${data.viewCount}회 • "


        val txt: String
        // The first unit word found wins, checked in this order; text with none of these words
        // gets the fallback suffix.
        if (data.textualUploadDate.contains("day")) {
            txt = "일 전"
        } else if (data.textualUploadDate.contains("hour")) {
            txt = "시간 전"
        } else if (data.textualUploadDate.contains("minute")) {
            txt = "분 전"
        } else if (data.textualUploadDate.contains("week")) {
            txt = "주 전"
        } else if (data.textualUploadDate.contains("month")) {
            txt = "달 전"
        } else if (data.textualUploadDate.contains("year")) {
            txt = "년 전"
        } else {
            txt = "얼마 전에"
        }

        var date: String? = ""
        // split always returns at least one element, so lis[0] exists even for an empty string.
        // For "3 days ago", lis[0] is "3", and date becomes "3" followed by the day suffix.
        val lis = data.textualUploadDate.split(" ")

        date += lis[0]

        date += txt


        dateTextView.text = "조회수 ${data.viewCount}회 • "

        dateTextView.text = date
    }
}
