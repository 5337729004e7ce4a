/*
 * Shows a searchable list of lease items from viewModel.mainRes and a native ad above it.
 * totalList keeps the latest full result, and dataSource holds the rows the RecyclerView actually
 * shows. The observer fills both. The text watcher rebuilds dataSource from totalList on every
 * keystroke. loadAds runs once per onCreate, and its callbacks switch the ad and progress views on
 * or off.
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
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.main.LeaseItem
import com.beldemex.app.util.AdKey
import com.beldemex.app.util.NativeSmallView

class SearchActivity: BaseActivity() {

    lateinit var adFrameLayout: FrameLayout
    private lateinit var adLoader: AdLoader
    lateinit var progressView: FrameLayout
    lateinit var nativeLongView: NativeSmallView

    /**
     * Filtering always starts from totalList, so deleting characters widens the results again
     * instead of narrowing an already filtered dataSource.
     */
    val dataSource = dataSourceTypedOf(arrayListOf<LeaseItem>())
    val totalList = arrayListOf<LeaseItem>()

    companion object{
        // Takes no extras, so the screen relies only on the activity's shared viewModel for its
        // data.
        fun startActivity(context: Context){
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        adFrameLayout = findViewById(R.id.adFrameLayout)
        progressView = findViewById(R.id.progressView)
        nativeLongView = findViewById(R.id.nativeLongView)

        val backImageView = findViewById<ImageView>(R.id.backImageView)
        val searchRecyclerView = findViewById<RecyclerView>(R.id.searchRecyclerView)
        val emptyResultView = findViewById<TextView>(R.id.emptyResultView)
        val searchEditText = findViewById<EditText>(R.id.searchEditText)

        backImageView.setOnClickListener {
            onBackPressed()
        }

        searchRecyclerView.setup {
            withDataSource(dataSource)

            withItem<LeaseItem, SearchResultViewHolder>(R.layout.item_search_result){
                // Each row binds its LeaseItem and opens LeaseDetailActivity with that item's
                // pblancId when tapped.
                onBind(::SearchResultViewHolder){ _, item ->
                    bind(item)
                    itemView.setOnClickListener {
                        LeaseDetailActivity.start(itemView.context, item.pblancId)
                    }
                }
            }

        }

        // totalList is replaced wholesale on each emission, while dataSource receives the new
        // items through addAll followed by a full invalidate.
        viewModel.mainRes.observe(this){
            dataSource.addAll(it.itemList)
            dataSource.invalidateAll()
            totalList.clear()
            totalList.addAll(it.itemList)

        }

        loadAds()

        searchRecyclerView?.visibility = View.VISIBLE
        emptyResultView?.visibility = View.GONE

        searchEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The match is a case-sensitive substring test on pblancNm after trimming. For
                // example, typing " Apt " becomes "Apt" and keeps a title like "Seoul Apt 3".
                // Blank input becomes "", which every title contains, so the full list returns.
                val text = s.toString().trim()

                val list = arrayListOf<LeaseItem>()
                totalList.forEach { item ->
                    if(item.pblancNm.contains(text)){
                        list.add(item)
                    }
                }

                // With no matches, only visibility changes: dataSource keeps its previous rows,
                // hidden behind the empty-result view.
                if(list.isEmpty()){
                    emptyResultView?.visibility = View.VISIBLE
                    searchRecyclerView?.visibility = View.GONE
                }else{
                    searchRecyclerView?.visibility = View.VISIBLE
                    emptyResultView?.visibility = View.GONE
                    dataSource.clear()
                    dataSource.addAll(list)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Focusing the field on open puts the cursor in the search box right away.
        searchEditText.requestFocus()
    }


    private fun loadAds(){
        // A loaded ad goes into nativeLongView and only the spinner is hidden. A failure hides the
        // frame, spinner and ad view together so no blank slot remains.
        adLoader = AdLoader.Builder(this, getString(R.string.ad_native_key))
            .forNativeAd {
                nativeLongView.setNativeAd(it)
                progressView.visibility = View.GONE
            }
            .withAdListener(object : AdListener(){
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adFrameLayout.visibility = View.GONE
                    progressView.visibility = View.GONE
                    nativeLongView.visibility = View.GONE
                }
            })
            .build()
        adLoader.loadAd(AdKey.adRequest)
    }
}
