/*
 * Shows the view model's ytItemList in a RecyclerView of item_yt rows bound through YtViewHolder.
 * The LiveData feeds one DataSource that the list reads, and each emission replaces its contents.
 * Tapping a row logs a select_item event and opens the item's url with an ACTION_VIEW intent,
 * while the share button sends the name and url as text.
 */
package com.beldemex.app.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.beldemex.app.BaseFragment
import com.beldemex.app.R
import com.beldemex.app.data.yt.YtItems
import com.beldemex.app.extension.shareTextIntent
import android.net.Uri

class YtFragment : BaseFragment() {
    lateinit var ytRecyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_yt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ytRecyclerView = view.findViewById(R.id.ytRecyclerView)

        ytRecyclerView.setup {
            // dataSource is a property initializer, so it already exists when this runs, even
            // though it is declared further down.
            withDataSource(dataSource)
            withItem<YtItems, YtViewHolder>(R.layout.item_yt) {
                onBind(::YtViewHolder) { index, item ->
                    bind(item)
                    itemView.setOnClickListener {
                        firebaseAnalytics?.logEvent("select_item", Bundle().apply{
                            putString("item_name", item.url)
                        })
                        // If no installed app handles the url, the exception is caught, and the
                        // tap only logs the event.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
                            it.context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {

                        }
                    }
                    shareButton.setOnClickListener {
                        shareTextIntent(it.context, item.name + "\n\n" + item.url)
                    }
                }
            }
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Clearing
        // first makes each emission replace the list rather than append to it.
        viewModel.ytItemList.observe(viewLifecycleOwner, {
            dataSource.clear()
            dataSource.addAll(it)
        })
    }

    private val dataSource: DataSource<YtItems> = dataSourceTypedOf(mutableListOf<YtItems>())
}
