// Stand-in for recyclical (not served here): a small RecyclerView adapter DSL with the members this app calls.
package com.afollestad.recyclical

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource

/** Receiver of the setup { } block. */
class RecyclicalSetup internal constructor() {
    private var setupDataSource: DataSource<*>? = null
    private var setupLayoutManager: RecyclerView.LayoutManager? = null
    @PublishedApi internal val itemDefinitions = mutableListOf<ItemDefinition<*, *>>()

    fun withDataSource(dataSource: DataSource<*>) {
        setupDataSource = dataSource
    }

    fun withLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        setupLayoutManager = layoutManager
    }

    // A member, so setup blocks in files that do not import withItem find it too.
    inline fun <reified T : Any, VH : RecyclerView.ViewHolder> withItem(
        @LayoutRes layoutRes: Int,
        noinline block: ItemDefinition<T, VH>.() -> Unit
    ) {
        itemDefinitions += ItemDefinition<T, VH>(T::class.java, layoutRes).apply(block)
    }

    internal fun applyTo(recyclerView: RecyclerView) {
        val dataSource = checkNotNull(setupDataSource) { "withDataSource was not called" }
        recyclerView.layoutManager = setupLayoutManager ?: LinearLayoutManager(recyclerView.context)
        val adapter = RecyclicalAdapter(dataSource, itemDefinitions.toList())
        dataSource.attachedAdapter = adapter
        recyclerView.adapter = adapter
    }
}

fun RecyclerView.setup(block: RecyclicalSetup.() -> Unit) {
    RecyclicalSetup().apply(block).applyTo(this)
}

// For files that import com.afollestad.recyclical.withItem; it calls the member above.
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
inline fun <reified T : Any, VH : RecyclerView.ViewHolder> RecyclicalSetup.withItem(
    @LayoutRes layoutRes: Int,
    noinline block: ItemDefinition<T, VH>.() -> Unit
) {
    withItem<T, VH>(layoutRes, block)
}
