package com.beldemex.app.view.adapter

/**
 * Callback that receives the danji (area) name the user picked.
 */
fun interface OnSelectAreaClickListener {
    /**
     * As a fun interface, it can be given as a lambda, { area -> ... }.
     */
    fun onItemClick(area: String)
}
