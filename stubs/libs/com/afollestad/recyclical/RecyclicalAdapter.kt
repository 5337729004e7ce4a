// Stand-in for recyclical (not served here): a small RecyclerView adapter DSL with the members this app calls.
package com.afollestad.recyclical

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource

/** One view type per item definition, chosen by the class of each item. */
internal class RecyclicalAdapter(
    private val dataSource: DataSource<*>,
    private val definitions: List<ItemDefinition<*, *>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = dataSource.size()

    override fun getItemViewType(position: Int): Int {
        val item = dataSource[position]
        val viewType = definitions.indexOfFirst { it.itemClass.isInstance(item) }
        check(viewType >= 0) { "No withItem for ${item.javaClass.name}" }
        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val definition = definitions[viewType]
        val view = LayoutInflater.from(parent.context).inflate(definition.itemLayout, parent, false)
        return definition.createHolder(view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val definition = definitions[holder.itemViewType] as ItemDefinition<Any, RecyclerView.ViewHolder>
        definition.bindHolder(holder, position, dataSource[position])
    }
}
