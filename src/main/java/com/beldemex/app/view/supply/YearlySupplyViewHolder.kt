/*
 * Fills one yearly supply row from a YearSupplyResult: region, a combined name, supply type, a
 * year-month label, and household count with insttNm. Each view is set through the html extension.
 */
package com.beldemex.app.view.supply

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldemex.app.R
import com.beldemex.app.data.supply.YearSupplyResult
import com.beldemex.app.extension.html

class YearlySupplyViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val regionTextView: TextView = itemView.findViewById(R.id.regionTextView)
    val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
    val supplyTextView: TextView = itemView.findViewById(R.id.supplyTextView)
    val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
    val additionalInfoTextView: TextView = itemView.findViewById(R.id.additionalInfoTextView)

    fun bind(data: YearSupplyResult) {
        // When signguCodeNm is null or empty, only hsmpNm is shown. Otherwise the two are joined
        // with a space, so signguCodeNm "A" with hsmpNm "B" gives "A B".
        val name = when {
            data.signguCodeNm.isNullOrEmpty().not() -> "${data.signguCodeNm} ${data.hsmpNm}"
            else -> "${data.hsmpNm}"
        }
        regionTextView.html(data.brtcCodeNm)
        nameTextView.html(name)
        supplyTextView.html(data.suplyTyNm)
        // The date and info views use the same format strings as the search row, so both kinds of
        // list show these fields alike.
        dateTextView.html("${data.suplyYear}년 ${data.suplyMt}월  ")
        additionalInfoTextView.html("/  ${data.hshldCo} 세대 / ${data.insttNm}")
    }

}
