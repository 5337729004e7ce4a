// Stand-in for the Naver Maps SDK (not served here): a plain map placeholder with the members this app calls.
package com.naver.maps.map

class UiSettings internal constructor() {
    var isZoomControlEnabled: Boolean = true
    var isLocationButtonEnabled: Boolean = false
}
