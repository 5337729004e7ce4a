// Stand-in for the Naver Maps SDK (not served here): a plain map placeholder with the members this app calls.
package com.naver.maps.map.overlay

import com.naver.maps.geometry.LatLng

class Marker : Overlay() {
    var position: LatLng? = null
}
