/*
 * A mutable ArrayList of YtResItem entries with one added helper.
 */
package com.beldemex.app.data.yt2

class YtRes : ArrayList<YtResItem>(){
    /**
     * Delegates to removeAt: returns the removed item and throws on an out-of-range index.
     */
    fun removeAtIndex(index: Int) : YtResItem {
        return removeAt(index)
    }
}
