/*
 * Binds one YtItems video entry into a row: the title, a thumbnail loaded with Glide, and one line
 * that combines the view count with a relative upload age.
 */
package com.beldemex.app.view

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.beldemex.app.R
import com.beldemex.app.data.yt.YtItems
import android.view.View

class HomeYtViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbnailImageView: ImageView = itemView.findViewById(R.id.thumbnailImageView)
    val titleView: TextView = itemView.findViewById(R.id.titleView)
    val viewCountTextView: TextView = itemView.findViewById(R.id.viewCountTextView)

    fun bind(data: YtItems) {
        titleView.text = data.name
        Glide.with(itemView.context).load(data.thumbnailUrl).into(thumbnailImageView)

        // Maps the unit of the English relative upload date to a localized suffix
        val dateType = when {
            // The checks run in order and the first match wins, so a plural such as "days" also
            // matches "day", and a string containing two unit words gets the suffix of the earlier
            // check.
            data.textualUploadDate.contains("day") -> "일 전"
            data.textualUploadDate.contains("hour") -> "시간 전"
            data.textualUploadDate.contains("minute") -> "분 전"
            data.textualUploadDate.contains("week") -> "주 전"
            data.textualUploadDate.contains("month") -> "달 전"
            data.textualUploadDate.contains("year") -> "년 전"
            else -> "얼마 전에"
        }
        // Only the text before the first space is kept as the number; for example, "3 weeks ago"
        // gives "3" followed by the week suffix, and a string with no space is kept whole.
        val date = data.textualUploadDate.split(" ")[0] + dateType
        viewCountTextView.text = "조회수 ${data.viewCount}회 • $date "
    }
}
