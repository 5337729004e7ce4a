// Stand-in for the Naver Maps SDK (not served here): a plain map placeholder with the members this app calls.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng

data class CameraPosition(val target: LatLng, val zoom: Double)
