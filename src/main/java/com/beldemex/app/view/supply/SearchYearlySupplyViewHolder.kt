/*
 * Fills one search-result row from a YearSupplyResult. The title goes into the name view, and a
 * year-month label goes into the date view. A slash-led line with the household count and insttNm
 * follows. All three are set through the html extension.
 */
package com.beldemex.app.view.supply

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldemex.app.R
import com.beldemex.app.data.supply.YearSupplyResult
import com.beldemex.app.extension.html

class SearchYearlySupplyViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
    val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
    val additionalInfoTextView: TextView = itemView.findViewById(R.id.additionalInfoTextView)

    fun bind(data: YearSupplyResult) {
        nameTextView.html(data.searchTitle)
        dateTextView.html("${data.suplyYear}년 ${data.suplyMt}월  ")
        additionalInfoTextView.html("/  ${data.hshldCo} 세대 / ${data.insttNm}")
    }

}
