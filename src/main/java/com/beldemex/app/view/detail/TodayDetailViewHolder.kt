/*
 * Fills one row of supply details from a SupplyInfo, joining related fields with newlines so that
 * each of the four text views shows a stacked column of values.
 */
package com.beldemex.app.view.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.detail.SupplyInfo

class TodayDetailViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val areaTextView: TextView = itemView.findViewById(R.id.areaTextView)
    val supplyTextView: TextView = itemView.findViewById(R.id.supplyTextView)
    val priceTextView: TextView = itemView.findViewById(R.id.priceTextView)
    val monthlyPriceTextView: TextView = itemView.findViewById(R.id.monthlyPriceTextView)

    /**
     * The values stack top to bottom in a fixed order: type, then exclusive; total, priority and
     * normal counts; total, deposit, middle and remain amounts.
     */
    fun bind(data: SupplyInfo) {
        areaTextView.text = "${data.type}\n${data.exclusive}"
        supplyTextView.text = "${data.totalNumber}\n${data.priorityNumber}\n${data.normalNumber}"
        priceTextView.text = "${data.totalAmount}\n${data.depositAmount}\n${data.middleAmount}\n${data.remainAmount}"
        monthlyPriceTextView.text = data.monthlyAmount.toString()

    }
}
