/*
 * Holds one search-result row and writes a LeaseItem's pblancNm into its resultNameTextView.
 */
package com.beldemex.app.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.main.LeaseItem

class SearchResultViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val resultTextView: TextView = itemView.findViewById(R.id.resultNameTextView)

    fun bind(item: LeaseItem) {
        resultTextView.text = item.pblancNm
    }

}
