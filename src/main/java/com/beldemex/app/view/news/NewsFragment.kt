/*
 * Shows news items in a RecyclerView fed by the shared viewModel. The fragment asks the viewModel
 * to load news, then observes newItemList for the results. Each emitted list replaces the contents
 * of one data source, and that same source is bound to the list. An empty or null list shows the
 * empty-state text instead. Tapping a row opens that item's link in an in-app web view.
 */
package com.beldemex.app.view.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.beldemex.app.BaseFragment
import com.beldemex.app.R
import com.beldemex.app.data.news.NewsItem
import com.thefinestartist.finestwebview.FinestWebView

class NewsFragment : BaseFragment() {

    /**
     * Starts empty. The observer writes to this source and the RecyclerView reads from it, so
     * updates appear without setting up the list again.
     */
    val newsDataSource: DataSource<NewsItem> = dataSourceTypedOf(arrayListOf<NewsItem>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val emptyTextView = view.findViewById<TextView>(R.id.emptyTextView)
        val listRecyclerView = view.findViewById<RecyclerView>(R.id.listRecyclerView)

        viewModel.loadNews()
        viewModel.newItemList.observe(viewLifecycleOwner, { newsList ->
            newsDataSource.clear()
            if (newsList.isNullOrEmpty()) {
                emptyTextView.visibility = View.VISIBLE
            } else {
                emptyTextView.visibility = View.GONE
                newsDataSource.addAll(newsList)
                // Signals a full refresh after the bulk add, since no per-item change events are
                // sent.
                newsDataSource.invalidateAll()
            }
        })

        listRecyclerView.setup {
            withDataSource(newsDataSource)

            withItem<NewsItem, NewsViewHolder>(R.layout.item_news) {
                onBind(::NewsViewHolder) { _, item ->
                    bind(item)
                    itemView.setOnClickListener {
                        // Uses the item captured when this row was bound, so a recycled row opens
                        // its newest item's link.
                        FinestWebView.Builder(it.context).show(item.link)
                    }
                }
            }
        }
    }


}
