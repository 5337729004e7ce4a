// Stand-in for the Naver Maps SDK (not served here): a plain map placeholder with the members this app calls.
package com.naver.maps.geometry

data class LatLng(val latitude: Double, val longitude: Double)
