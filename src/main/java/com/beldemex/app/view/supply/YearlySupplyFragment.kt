/*
 * Shows the shared viewModel's yearly supply list in a RecyclerView, with an empty-state label and
 * a link to SearchPlanActivity. onViewCreated first binds the views, then registers the LiveData
 * observer, then sets up the recyclical adapter, and only then calls loadYearSupply. That order
 * means any result arrives in a data source that is already being observed and wired to the list.
 * Tapping a row opens that item's insttUrl in FinestWebView.
 */
package com.beldemex.app.view.supply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.beldemex.app.BaseFragment
import com.beldemex.app.R
import com.beldemex.app.data.supply.YearSupplyResult
import com.beldemex.app.view.SearchPlanActivity
import com.thefinestartist.finestwebview.FinestWebView

class YearlySupplyFragment : BaseFragment() {

    /**
     * The observer fills this and the adapter reads it. It belongs to the fragment instance, not
     * the view, so it outlives a view recreation.
     */
    val newsDataSource: DataSource<YearSupplyResult> = dataSourceTypedOf<YearSupplyResult>()

    lateinit var emptyTextView: TextView
    lateinit var searchPlanTextView: TextView
    lateinit var listRecyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_yearly_supply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emptyTextView = view.findViewById(R.id.emptyTextView)
        searchPlanTextView = view.findViewById(R.id.searchPlanTextView)
        listRecyclerView = view.findViewById(R.id.listRecyclerView)

        // Observing with viewLifecycleOwner ties the observer to this view's lifetime, so a
        // recreated view does not stack observers.
        viewModel.yearSupplyList.observe(viewLifecycleOwner, {
            // Clearing before the branch means a null or empty emission also removes the rows from
            // the previous emission.
            newsDataSource.clear()
            if (it.isNullOrEmpty()) {
                emptyTextView.visibility = View.VISIBLE
            } else {
                emptyTextView.visibility = View.GONE
                newsDataSource.addAll(it)
                newsDataSource.invalidateAll()
            }
        })
        searchPlanTextView.setOnClickListener {
            SearchPlanActivity.startActivity(it.context)
        }

        listRecyclerView.setup {
            withDataSource(newsDataSource)
            // Each row is inflated from item_yearly_supply and bound by YearlySupplyViewHolder,
            // not the search variant.
            withItem<YearSupplyResult, YearlySupplyViewHolder>(R.layout.item_yearly_supply) {
                onBind(::YearlySupplyViewHolder) { index, item ->
                    bind(item)
                    itemView.setOnClickListener {
                        FinestWebView.Builder(it.context).show(item.insttUrl)
                    }
                }
            }
        }

        // This runs last so the observer and adapter above are ready for the result.
        viewModel.loadYearSupply()
    }

}
