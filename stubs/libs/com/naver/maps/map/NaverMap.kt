// Stand-in for the Naver Maps SDK (not served here): a plain map placeholder with the members this app calls.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import com.naver.maps.map.overlay.Overlay
import com.naver.maps.map.util.FusedLocationSource

class NaverMap internal constructor() {
    private val overlayList = mutableListOf<Overlay>()

    /** The overlays whose map is this one, in the order they were put on it. */
    val overlays: List<Overlay>
        get() = overlayList.toList()

    var cameraPosition: CameraPosition = CameraPosition(LatLng(37.5666, 126.9784), 14.0)
    var minZoom: Double = 0.0
    var extent: LatLngBounds? = null
    val uiSettings: UiSettings = UiSettings()
    var locationSource: FusedLocationSource? = null
    var locationTrackingMode: LocationTrackingMode = LocationTrackingMode.None

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target, cameraPosition.zoom)
    }

    internal fun addOverlay(overlay: Overlay) {
        overlayList.add(overlay)
    }

    internal fun removeOverlay(overlay: Overlay) {
        overlayList.remove(overlay)
    }
}
