/*
 * Binds one saved home choice into a list row, showing its lease type, complex name, a combined
 * 동/호 line and its supply area; views are looked up once when the holder is created and reused by
 * bind.
 */
package com.beldemex.app.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.main.MyHomeChoiceItem

class LeaseMyChoiceItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val supplyTypeTextView2: TextView = itemView.findViewById(R.id.supplyTypeTextView2)
    val nameTextView2: TextView = itemView.findViewById(R.id.nameTextView2)
    val donghoTextView: TextView = itemView.findViewById(R.id.donghoTextView)
    val areaTextView: TextView = itemView.findViewById(R.id.areaTextView)

    fun bind(data: MyHomeChoiceItem){
        supplyTypeTextView2.text = data.leaseType
        nameTextView2.text = data.danjiName
        // Example: dong "101" and ho "1203" give "101동 1203호".
        donghoTextView.text = "${data.dong}동 ${data.ho}호"
        // The leading spaces and bar separate the area from the text that sits before it in the
        // row.
        areaTextView.text = "  | 공급면적 ${data.supplyArea}"
    }
}
