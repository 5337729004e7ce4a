/*
 * Supplies the content view for a Naver map info window, filled from the id and name fields.
 */
package com.beldemex.app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beldemex.app.R
import com.naver.maps.map.overlay.InfoWindow

class InfoWindowAdapter(mContext : Context, parent : ViewGroup) : InfoWindow.ViewAdapter(){

    private val viewParent : ViewGroup = parent
    private val context : Context = mContext
    var id : String = ""
    var name : String = ""


    /**
     * A new view is inflated on every call, so id and name must be set before the window renders.
     * The parent only supplies layout params, since the view isn't attached to it.
     */
    override fun getView(infoWindow: InfoWindow): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_infowindow_map, viewParent, false)
        val infoName = view.findViewById<TextView>(R.id.nameView)
        val infoId = view.findViewById<TextView>(R.id.idView)

        infoId.text = id
        infoName.text = name

        return view
    }

}
