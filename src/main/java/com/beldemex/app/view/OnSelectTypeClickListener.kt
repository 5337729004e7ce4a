/*
 * Callback that hands back the selected filter string when an item is clicked.
 */
package com.beldemex.app.view

interface OnSelectTypeClickListener{
    fun onItemClick(selectedFilter : String)
}
