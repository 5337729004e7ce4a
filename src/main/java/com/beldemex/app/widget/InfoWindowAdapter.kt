/*
 * Supplies the content view for a Naver Maps InfoWindow. Callers set size and price, and each
 * getView call inflates a fresh item_infowindow_map view showing their values at that moment.
 */
package com.beldemex.app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.beldemex.app.R
import com.naver.maps.map.overlay.InfoWindow

class InfoWindowAdapter(mContext: Context, parent: ViewGroup) :
    InfoWindow.ViewAdapter() {

    private val viewParent = parent
    private val context = mContext

    /**
     * Read only inside getView, so they must be set before the window asks for its view.
     */
    var size = ""
    var price = ""

    override fun getView(infoWindow: InfoWindow): View {
        // With attachToRoot false, the parent only supplies layout parameters and the view is not
        // added to it.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_infowindow_map, viewParent, false)

        view.findViewById<TextView>(R.id.nameView).text = price
        view.findViewById<TextView>(R.id.idView).text = size

        return view
    }
}
