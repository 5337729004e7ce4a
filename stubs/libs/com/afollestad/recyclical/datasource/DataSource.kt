// Stand-in for recyclical (not served here): a small RecyclerView adapter DSL with the members this app calls.
package com.afollestad.recyclical.datasource

import androidx.recyclerview.widget.RecyclerView

/** The items of a list; each change notifies the adapter that setup attached to it. */
class DataSource<T : Any> internal constructor(initialItems: List<T>) {
    private val items = ArrayList(initialItems)
    internal var attachedAdapter: RecyclerView.Adapter<*>? = null

    fun size(): Int = items.size

    operator fun get(index: Int): T = items[index]

    fun clear() {
        items.clear()
        attachedAdapter?.notifyDataSetChanged()
    }

    fun addAll(newItems: Collection<T>) {
        val start = items.size
        items.addAll(newItems)
        attachedAdapter?.notifyItemRangeInserted(start, newItems.size)
    }

    fun invalidateAll() {
        attachedAdapter?.notifyDataSetChanged()
    }
}

fun <T : Any> dataSourceTypedOf(items: List<T> = emptyList()): DataSource<T> = DataSource(items)
