/*
 * Holds choice items in an ArrayList subclass with index-based removal.
 */
package com.beldemex.app.data.leaseitem.main

class MyHomeChoice : ArrayList<MyHomeChoiceItem>(){
    /**
     * Returns the removed item; an out-of-range index throws IndexOutOfBoundsException.
     */
    fun removeAtIndex(index: Int): MyHomeChoiceItem{
        return this.removeAt(index)
    }
}
