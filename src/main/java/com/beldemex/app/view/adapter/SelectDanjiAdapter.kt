/*
 * Shows a list of strings as tag-style rows and highlights the row equal to selectedArea. setData
 * replaces the whole list and redraws the rows. For each row, onBindViewHolder compares the item
 * with selectedArea and picks either white bold text on the theme background or subtitle-coloured
 * normal text on the unselected background. A tap passes the row's string to the listener given to
 * setItemClickListener. Changing selectedArea by itself repaints nothing; the new highlight
 * appears on the next bind, such as after setData.
 */
package com.beldemex.app.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.R

class SelectDanjiAdapter : RecyclerView.Adapter<SelectDanjiAdapter.DanjiViewHolder>() {
    /**
     * The adapter keeps its own copy, because setData clears and refills it, so later changes to
     * the caller's list do not show here.
     */
    private val danjiList = ArrayList<String>()
    /**
     * This is compared with each item by exact string equality when rows are bound.
     */
    var selectedArea: String = ""
    /**
     * The listener is nullable, so taps made before setItemClickListener is called are ignored.
     */
    private var mItemClickListener: OnSelectAreaClickListener? = null

    /**
     * notifyDataSetChanged rebinds every visible row, which also repaints the highlight for the
     * current selectedArea.
     */
    fun setData(items: List<String>) {
        danjiList.clear()
        danjiList.addAll(items)
        notifyDataSetChanged()
    }

    fun setItemClickListener(mItemClickListener: OnSelectAreaClickListener) {
        this.mItemClickListener = mItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DanjiViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_area_tag, parent, false)
        return DanjiViewHolder(view)
    }

    override fun onBindViewHolder(holder: DanjiViewHolder, position: Int) {
        val item = danjiList[position]
        val ctx = holder.itemView.context
        holder.itemView.isPressed = item == selectedArea

        // Both branches set the colour, background and typeface, because recycled views keep the
        // styling of their last bind; leaving one out would let a highlight carry over to another
        // row.
        if (item == selectedArea) {
            holder.itemView.isPressed = true
            holder.areaTagTextView.setTextColor(ContextCompat.getColor(ctx, R.color.white))
            holder.areaTagTextView.background =
                ContextCompat.getDrawable(ctx, R.drawable.rounded_button_theme_bg)
            holder.areaTagTextView.setTypeface(null, android.graphics.Typeface.BOLD)
        } else {
            holder.itemView.isPressed = false
            holder.areaTagTextView.setTextColor(ContextCompat.getColor(ctx, R.color.subtitle))
            holder.areaTagTextView.background =
                ContextCompat.getDrawable(ctx, R.drawable.rounded_button_theme_unselected_bg)
            holder.areaTagTextView.setTypeface(null, android.graphics.Typeface.NORMAL)
        }

        holder.areaTagTextView.text = item
        // The listener is replaced on every bind, so a recycled view reports its current item and
        // not the one it showed before.
        holder.itemView.setOnClickListener {
            mItemClickListener?.onItemClick(item)
        }
    }

    override fun getItemCount(): Int = danjiList.size


    inner class DanjiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val areaTagTextView: TextView = itemView.findViewById(R.id.areaTagTextView)
    }
}
