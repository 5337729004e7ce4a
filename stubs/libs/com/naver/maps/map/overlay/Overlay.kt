// Stand-in for the Naver Maps SDK (not served here): a plain map placeholder with the members this app calls.
package com.naver.maps.map.overlay

import com.naver.maps.map.NaverMap

abstract class Overlay {
    fun interface OnClickListener {
        fun onClick(overlay: Overlay): Boolean
    }

    private var clickListener: OnClickListener? = null

    val onClickListener: OnClickListener?
        get() = clickListener

    /** Setting it moves this overlay into that map's overlay list (null: off any map). */
    var map: NaverMap? = null
        set(value) {
            if (field === value) return
            field?.removeOverlay(this)
            field = value
            value?.addOverlay(this)
        }

    fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }
}
