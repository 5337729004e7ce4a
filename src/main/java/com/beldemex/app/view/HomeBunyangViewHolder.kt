/*
 * Binds one NewBunyangItem into a list row: it shows either the ended label or the current label,
 * and for the apartment type it also fills in the house name and the area text.
 */
package com.beldemex.app.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.BunyangFragment
import com.beldemex.app.R
import com.beldemex.app.bunyang.NewBunyangItem

class HomeBunyangViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val houseNameTextView: TextView = itemView.findViewById(R.id.houseNameTextView)
    val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
    val sidoTextView: TextView = itemView.findViewById(R.id.sidoTextView)
    val statusTextView: TextView = itemView.findViewById(R.id.statusTextView)
    val nowTextView: TextView = itemView.findViewById(R.id.nowTextView)

    fun bind(data: NewBunyangItem, type: Int) {
        // The two visibility lines use opposite conditions, so exactly one of statusTextView and
        // nowTextView is visible for any item.
        statusTextView.visibility = if (data.isEnded) View.VISIBLE else View.GONE
        nowTextView.visibility = if (!data.isEnded) View.VISIBLE else View.GONE
        // A null area becomes an empty string so the concatenation below does not print "null";
        // for example, a null area and house name X give " X" with a leading space.
        val subscrptAreaCodeNm = if (data.subscrptAreaCodeNm.isNullOrEmpty()) "" else data.subscrptAreaCodeNm
        // Only IS_APT writes the name and area views; no other type changes them here.
        when (type) {
            BunyangFragment.IS_APT -> {
                houseNameTextView.text = subscrptAreaCodeNm + " " + data.houseNm
                sidoTextView.text = data.subscrptAreaCodeNm
            }
        }

    }
}
