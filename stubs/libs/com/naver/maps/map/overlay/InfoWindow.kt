// Stand-in for the Naver Maps SDK (not served here): a plain map placeholder with the members this app calls.
package com.naver.maps.map.overlay

import android.view.View
import com.naver.maps.geometry.LatLng

class InfoWindow : Overlay() {
    abstract class ViewAdapter {
        abstract fun getView(infoWindow: InfoWindow): View
    }

    var position: LatLng? = null
    var adapter: ViewAdapter? = null
}
