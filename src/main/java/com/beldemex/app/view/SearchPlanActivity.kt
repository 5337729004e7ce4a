/*
 * Shows a searchable list of YearSupplyResult entries under a native ad. onCreate finds the views,
 * starts the ad load, binds the RecyclerView to newsDataSource, asks viewModel to load the yearly
 * supply and observes yearSupplyList. A non-empty emission replaces both newsDataSource and
 * totalList. The search box then filters totalList on every keystroke and pushes only the matches
 * into newsDataSource. Tapping a row opens its insttUrl in FinestWebView, and leaving the screen
 * runs without a transition animation.
 */
package com.beldemex.app.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.data.supply.YearSupplyResult
import com.beldemex.app.util.AdKey
import com.beldemex.app.util.NativeSmallView
import com.beldemex.app.view.supply.SearchYearlySupplyViewHolder
import com.thefinestartist.finestwebview.FinestWebView

class SearchPlanActivity : BaseActivity() {

    /**
     * Rows the RecyclerView shows; both the observer and the search filter overwrite it.
     */
    val newsDataSource: DataSource<YearSupplyResult> = dataSourceTypedOf(arrayListOf())
    /**
     * Unfiltered copy of the last non-empty emission, used only as the source for search filtering
     * and never bound to the view.
     */
    val totalList = arrayListOf<YearSupplyResult>()

    companion object {
        // FLAG_ACTIVITY_NO_ANIMATION pairs with overridePendingTransition(0, 0) in onBackPressed,
        // so neither opening nor closing the screen animates.
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SearchPlanActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            })
        }
    }

    /**
     * These ad views are lateinit because the loadAds callbacks use them, so they must be assigned
     * before loadAds runs.
     */
    lateinit var adFrameLayout: FrameLayout
    lateinit var progressView: FrameLayout
    lateinit var nativeLongView: NativeSmallView
    private lateinit var adLoader: AdLoader

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_plan)

        adFrameLayout = findViewById(R.id.adFrameLayout)
        progressView = findViewById(R.id.progressView)
        nativeLongView = findViewById(R.id.nativeLongView)

        val backImageView = findViewById<ImageView>(R.id.backImageView)
        val searchPlanRecyclerView = findViewById<RecyclerView>(R.id.searchPlanRecyclerView)
        val emptyPlanResultView = findViewById<TextView>(R.id.emptyPlanResultView)
        val searchEditText = findViewById<EditText>(R.id.searchEditText)

        backImageView.setOnClickListener {
            onBackPressed()
        }

        // Runs only after the three ad views are found, since the ad callbacks touch them.
        loadAds()

        searchPlanRecyclerView.setup {
            withDataSource(newsDataSource)
            withItem<YearSupplyResult, SearchYearlySupplyViewHolder>(R.layout.item_search_yearly_supply) {
                onBind(::SearchYearlySupplyViewHolder) { _, item ->
                    bind(item)
                    // Set inside onBind so each click captures the item currently bound to that
                    // recycled row.
                    itemView.setOnClickListener {
                        FinestWebView.Builder(it.context).show(item.insttUrl)
                    }
                }
            }
        }
        viewModel.loadYearSupply()

        viewModel.yearSupplyList.observe(this, {
            // Clearing first means a null or empty emission leaves an empty list with the empty
            // message shown, while totalList keeps its earlier contents.
            newsDataSource.clear()
            if (it.isNullOrEmpty()) {
                emptyPlanResultView?.visibility = View.VISIBLE
            } else {
                emptyPlanResultView?.visibility = View.GONE
                newsDataSource.addAll(it)
                newsDataSource.invalidateAll()
                // Refreshing totalList makes later searches filter the newest data rather than an
                // older load.
                totalList.clear()
                totalList.addAll(it)
            }
        })

        // Starting state: list shown and empty message hidden, until the observer or a search
        // changes them.
        searchPlanRecyclerView?.visibility = View.VISIBLE
        emptyPlanResultView?.visibility = View.GONE

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimming makes typing " Seoul " search for "Seoul".
                val text = s.toString().trim()

                // Filter the full list by the trimmed keyword
                val searchList = totalList.filter {
                    // Case-sensitive substring match, so "Seoul" matches a searchTitle of "Seoul
                    // supply plan" but not "seoul plan".
                    it.searchTitle.contains(text)
                }

                // With no match, newsDataSource keeps its previous rows but the list is hidden
                // behind the empty message.
                if (searchList.isEmpty()) {
                    emptyPlanResultView?.visibility = View.VISIBLE
                    searchPlanRecyclerView?.visibility = View.GONE
                } else {
                    searchPlanRecyclerView?.visibility = View.VISIBLE
                    emptyPlanResultView?.visibility = View.GONE
                    // The displayed rows are replaced rather than appended, so each keystroke
                    // shows only the current matches.
                    newsDataSource.clear()
                    newsDataSource.addAll(searchList)
                }
            }

        })
        // Focus lands on the search box so typing can start at once.
        searchEditText.requestFocus()
    }

    private fun loadAds() {
        // On success the ad fills nativeLongView and the progress view hides; on failure the whole
        // ad block, progress view and ad view are all hidden.
        adLoader = AdLoader.Builder(this, getString(R.string.ad_native_key))
                .forNativeAd { nativeAd: NativeAd ->
                    nativeLongView.setNativeAd(nativeAd)
                    progressView.visibility = View.GONE
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        adFrameLayout.visibility = View.GONE
                        progressView.visibility = View.GONE
                        nativeLongView.visibility = View.GONE
                    }
                }).build()
        adLoader.loadAd(AdKey.adRequest)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Zero enter and exit animations match the no-animation launch flag.
        overridePendingTransition(0, 0)
    }

}
