/*
 * Shows the user's chosen home items as a tappable list and opens a detail screen for the tapped
 * item. onViewCreated binds the views and wires the RecyclerView to dataSource through recyclical.
 * updateDataSource replaces that source's contents and switches between the list and the empty
 * message.
 */
package com.beldemex.app.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.setup
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.beldemex.app.BaseFragment
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.main.MyHomeChoiceItem

class MyChoiceFragment : BaseFragment() {
    /**
     * Single backing list shared by the setup block and updateDataSource; the RecyclerView shows
     * whatever it holds after invalidateAll.
     */
    private val dataSource: DataSource<MyHomeChoiceItem> = dataSourceTypedOf(ArrayList())
    lateinit var lease_choice_recyclerView : RecyclerView
    lateinit var loadingLayout: FrameLayout
    lateinit var filterEmptyView: TextView
    lateinit var emptyTextView: TextView
    lateinit var shareLoadingLayout: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mychoice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterEmptyView = view.findViewById(R.id.filterEmptyView)
        lease_choice_recyclerView = view.findViewById(R.id.lease_choice_recyclerView)

        // Each MyHomeChoiceItem is drawn with item_my_choice_home, and the click listener captures
        // the item bound to that row, so a tap passes that row's item to MyChoiceDetailActivity.
        lease_choice_recyclerView.setup {
            withDataSource(dataSource)
            withItem<MyHomeChoiceItem, LeaseMyChoiceItemViewHolder>(R.layout.item_my_choice_home) {
                onBind(::LeaseMyChoiceItemViewHolder) { _, item ->
                    bind(item)

                    itemView.setOnClickListener {
                        MyChoiceDetailActivity.start(it.context, item)
                    }
                }
            }
        }

    }

    /**
     * Needs onViewCreated to have run first, because it touches two lateinit views and throws
     * before they are assigned. For example, an empty list hides the RecyclerView and shows
     * filterEmptyView, while three items do the reverse.
     */
    private fun updateDataSource(items: List<MyHomeChoiceItem>){
        // with no items, show the empty view instead of the list
        filterEmptyView.visibility = if(items.isNotEmpty()) View.GONE else View.VISIBLE
        lease_choice_recyclerView.visibility = if(items.isNotEmpty()) View.VISIBLE else View.GONE
        // Clearing before addAll makes this a full replacement rather than an append, and
        // invalidateAll then redraws every row.
        dataSource.clear()
        dataSource.addAll(items)
        dataSource.invalidateAll()

    }

}
