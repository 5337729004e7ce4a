// Stand-in for the Naver Maps SDK (not served here): a plain map placeholder with the members this app calls.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng

class CameraUpdate private constructor(internal val target: LatLng) {
    companion object {
        fun scrollTo(target: LatLng): CameraUpdate = CameraUpdate(target)
    }
}
