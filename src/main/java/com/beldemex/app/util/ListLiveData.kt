/*
 * LiveData holding a mutable list that starts empty, so each mutator can read value with !!.
 * Changes edit the list in place, then reassign the same list to notify observers.
 */
package com.beldemex.app.util

import androidx.lifecycle.MutableLiveData

class ListLiveData<T> : MutableLiveData<MutableList<T>>() {

    init {
        value = mutableListOf()
    }

    fun add(element: T) {

        val list = value!!
        list.add(element)
        value = list
    }

    fun addAll(elements: List<T>) {

        val list = value!!
        list.addAll(elements)
        value = list
    }

    operator fun contains(item : T) : Boolean{
        return value?.contains(item) ?: false
    }

    /**
     * The list changes at once on the calling thread. Observers hear of it later through postValue
     * on the main thread.
     */
    fun postClearAndAddAll(elements: List<T>) {
        clear(false)

        val list = value!!
        list.addAll(elements)
        postValue(list)


    }

    fun clear(refresh: Boolean) {
        val list = value!!
        list.clear()

        if(refresh)
            value = list

    }

    fun remove(element : T){
        val list = value!!
        list.remove(element)
        value = list
    }

    fun notifyChange() {
        setValue(value)
    }

}
