/*
 * Holds the views of one listing row and fills them from a NewBunyangItem. The integer type
 * chooses which BunyangFragment category's fields go into the name, date, area and tag views.
 */
package com.beldemex.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldemex.app.bunyang.NewBunyangItem

class BunyangViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val houseNameTextView: TextView = itemView.findViewById(R.id.houseNameTextView)
    val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
    val sidoTextView: TextView = itemView.findViewById(R.id.sidoTextView)
    val tagInfoTextView: TextView = itemView.findViewById(R.id.tagInfoTextView)
    val statusTextView: TextView = itemView.findViewById(R.id.statusTextView)
    val nowTextView: TextView = itemView.findViewById(R.id.nowTextView)
    val typeTextView: TextView = itemView.findViewById(R.id.typeTextView)
    val type2TextView: TextView = itemView.findViewById(R.id.type2TextView)
    val shareButton: ImageView = itemView.findViewById(R.id.shareButton)

    fun bind(data: NewBunyangItem, type: Int){
        // The two status views are exclusive: an ended item (isEnded true) shows statusTextView
        // and hides nowTextView, and an open one does the reverse.
        statusTextView.visibility = if (data.isEnded) View.VISIBLE else View.GONE
        nowTextView.visibility = if (data.isEnded) View.GONE else View.VISIBLE

        // type selects which date range and area fields are shown
        typeTextView.text = ""
        // Both labels are cleared first because a recycled holder may still carry labels from an
        // earlier row, and only the IS_APT branch sets them again.
        type2TextView.text = ""
        when(type){
            BunyangFragment.IS_APT -> {
                houseNameTextView.text = data.houseNm
                // Builds the range as start, a tilde and end, so rceptBgnde X and rceptEndde Y
                // become "X ~ Y".
                dateTextView.text = "${data.rceptBgnde} ~ ${data.rceptEndde}"
                sidoTextView.text = data.subscrptAreaCodeNm
                tagInfoTextView.text = "#당첨자발표 ${data.przwnerPresnatnDe}"
                typeTextView.text = data.houseDtlSecdNm
                type2TextView.text = data.rentSecdNm
            }
            // Types 1 and 2 show no type labels.
            BunyangFragment.IS_NO_RANKING -> { // 무순위
                houseNameTextView.text = data.houseNm
                // This category puts a fixed label in the area view instead of a field from the
                // item.
                sidoTextView.text = "무순위"
                dateTextView.text = "${data.subscrptRceptBgnde} ~ ${data.subscrptRceptEndde}"
                tagInfoTextView.text = "#당첨자발표 ${data.przwnerPresnatnDe}"
            }
            BunyangFragment.IS_OFFICETEL -> {
                houseNameTextView.text = data.houseNm
                dateTextView.text = "${data.subscrptRceptBgnde} ~ ${data.subscrptRceptEndde}"
                sidoTextView.text = data.houseDtlSecdNm
                tagInfoTextView.text = "#당첨자발표 ${data.przwnerPresnatnDe}"
            }
        }
    }
}
