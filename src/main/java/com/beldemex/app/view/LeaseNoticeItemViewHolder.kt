/*
 * Binds one LeaseItem to a list row by copying its status, supply type, region and notice name
 * straight into the row's six TextViews. It also builds a formatted date range from two date
 * fields and shows the winner-announcement value as it arrives. The TextView lookups happen once,
 * when the holder is created, so bind can be called repeatedly as RecyclerView recycles the row.
 */
package com.beldemex.app.view

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.main.LeaseItem
import com.beldemex.app.util.DateUtils

class LeaseNoticeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val typeTextView: TextView = itemView.findViewById(R.id.typeTextView)
    val sidoTextView: TextView = itemView.findViewById(R.id.sidoTextView)
    val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
    val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
    val winDateTextView: TextView = itemView.findViewById(R.id.winDateTextView)
    val statusTextView: TextView = itemView.findViewById(R.id.statusTextView)
    fun bind(data: LeaseItem) {
        statusTextView.text = data.sttusNm
        typeTextView.text = data.suplyTyNm
        sidoTextView.text = data.brtcCodeNm
        nameTextView.text = data.pblancNm
        // The range needs both ends. rcritPblancDe must be exactly 8 characters for its parser,
        // and applyEndDate must be non-blank. If either check fails, the row shows fixed
        // link-style text instead of a partial range.
        if(data.rcritPblancDe.length == 8 && !data.applyEndDate.isBlank()){
            dateTextView.text = DateUtils.yyyy_Mm_Dd(
                DateUtils.chagneYyyymmddToDate(data.rcritPblancDe))+
                    " ~ "+DateUtils.yyyy_Mm_Dd(
                DateUtils.chagneYyyymmddKRToDate(data.applyEndDate))
        }
        else{
            dateTextView.text = "공고 자세히 보기"
        }
        // Unlike the dates above, this value is shown unformatted.
        winDateTextView.text = data.przwnerPresnatnDe

    }
}
