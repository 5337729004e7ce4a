/*
 * Shows a list of strings in a RecyclerView, one item_today_date row each, and reports the tapped
 * string to an optional listener. Callers push a whole new list through setData, which replaces
 * the adapter's own copy and redraws every row.
 */
package com.beldemex.app.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.R

class TypeAdapter : RecyclerView.Adapter<TypeAdapter.TypeViewHolder>() {
    private var dateList: MutableList<String> = mutableListOf()

    private var mItemClickListener: OnSelectTypeClickListener?=null

    /**
     * Copies items into the adapter's own list, so later changes to the caller's list show only
     * after another setData call; an empty list clears every row.
     */
    public fun setData(items: List<String>) {
        dateList.clear()
        dateList.addAll(items)
        notifyDataSetChanged()
    }


    public fun setItemClickListener(mItemClickListener: OnSelectTypeClickListener){
        this.mItemClickListener=mItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        return TypeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_today_date, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dateList.size
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        val item = dateList[position]
        holder.leaseTypeView.text = item
        // The listener field is read at click time, so a listener set after binding still gets the
        // tap; with none set, a tap does nothing.
        holder.itemView.setOnClickListener {
            mItemClickListener?.onItemClick(item)
        }
    }

    inner class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val leaseTypeView: TextView = itemView.findViewById(R.id.leaseTypeView)
    }
}
