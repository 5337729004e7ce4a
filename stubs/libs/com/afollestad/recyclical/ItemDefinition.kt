// Stand-in for recyclical (not served here): a small RecyclerView adapter DSL with the members this app calls.
package com.afollestad.recyclical

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** How items of one class are shown: their layout, view holder and binding. */
class ItemDefinition<T : Any, VH : RecyclerView.ViewHolder> @PublishedApi internal constructor(
    internal val itemClass: Class<T>,
    internal val itemLayout: Int
) {
    private var viewHolderCreator: ((View) -> VH)? = null
    private var bindBlock: (VH.(index: Int, item: T) -> Unit)? = null

    fun onBind(viewHolderCreator: (View) -> VH, block: VH.(index: Int, item: T) -> Unit) {
        this.viewHolderCreator = viewHolderCreator
        bindBlock = block
    }

    internal fun createHolder(view: View): VH {
        val creator = checkNotNull(viewHolderCreator) { "onBind was not called for ${itemClass.name}" }
        return creator(view)
    }

    internal fun bindHolder(holder: VH, index: Int, item: T) {
        bindBlock?.invoke(holder, index, item)
    }
}
