/*
 * Holds the title, share icon and thumbnail views of one item_floorplan card, looked up once per
 * view so that FloorPlanActivity's bind block can fill them and attach click listeners.
 */
package com.beldemex.app.view.floorplan

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.R

class FloorPlanViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    val title: TextView = itemView.findViewById(R.id.titleTextView)
    val shareButton: ImageView = itemView.findViewById(R.id.shareButton)
    val thumbnailImageView: ImageView = itemView.findViewById(R.id.thumbnailImageView)


}
