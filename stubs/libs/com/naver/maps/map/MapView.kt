// Stand-in for the Naver Maps SDK (not served here): a plain map placeholder with the members this app calls.
package com.naver.maps.map

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val naverMap by lazy { NaverMap() }

    /** Calls back later on the main thread, always with this view's one NaverMap. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(naverMap) }
    }

    /**
     * No-ops here; the real view requires these calls.
     */
    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onSaveInstanceState(outState: Bundle) {}

    fun onDestroy() {}

    fun onLowMemory() {}
}
