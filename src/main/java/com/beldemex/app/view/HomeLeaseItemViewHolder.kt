/*
 * Holds the name view of one lease list row and, on bind, shows the item's pblancNm in it, with no
 * formatting or null handling of its own.
 */
package com.beldemex.app.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.main.LeaseItem

class HomeLeaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)

    fun bind(data: LeaseItem) {
        nameTextView.text = data.pblancNm
    }
}
