/*
 * Shows a two-column grid of floor plans read from the bundled structure.json, together with an
 * adaptive banner ad. onCreate finds ad_view_container3 and calls loadAds before the grid is
 * built, because getAdSize reads that container's width. The grid is wired with recyclical over
 * dataSource. Gson parses the asset into FloorPlanData, and its happyhouse and citizenHouse lists
 * are appended in that order. Tapping a card opens its url in another app, and the share icon
 * passes the type and url to shareTextIntent.
 */
package com.beldemex.app.view.floorplan

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.gson.Gson
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.data.floorplan.FloorPlanData
import com.beldemex.app.data.floorplan.HouseInfo
import com.beldemex.app.extension.shareTextIntent
import com.beldemex.app.util.AdKey
import com.bumptech.glide.Glide
import android.net.Uri
import android.content.ActivityNotFoundException

class FloorPlanActivity : BaseActivity() {

    companion object {

        fun startActivity(context: Context) {
            val intent = Intent(context, FloorPlanActivity::class.java)
            // This flag suppresses the transition animation when the screen opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }

    }

    private lateinit var adView: com.google.android.gms.ads.AdView

    /**
     * This must be assigned in onCreate before loadAds; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ad_view_container3: FrameLayout

    /**
     * The source starts empty and is filled at the end of onCreate, after the grid is set up.
     */
    val dataSource: DataSource<HouseInfo> = dataSourceTypedOf<HouseInfo>(ArrayList())

    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getRealMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = ad_view_container3.width.toFloat()
        // In onCreate the container has not been laid out yet, so its width is 0 and the full
        // screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Pixels are converted to dp as AdSize expects, for example 1080 px at density 2.625 gives
        // 411 dp after truncation.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun loadAds()
    {
        adView = com.google.android.gms.ads.AdView(this)
        adView.adUnitId = this.getString(R.string.ad_activity_banner_key)
        adView.adSize = getAdSize()
        adView.adListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // If the ad fails to load, the container is hidden with GONE so it takes no space.
                ad_view_container3.visibility = View.GONE
            }
        }
        ad_view_container3.addView(adView)
        adView.loadAd(AdKey.adRequest)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_floor_plan)

        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        val backImageView: ImageView = findViewById(R.id.backImageView)

        ad_view_container3 = findViewById(R.id.ad_view_container3)
        loadAds()

        backImageView.setOnClickListener {
            onBackPressed()
        }


        recyclerView.setup {
            withDataSource(dataSource)
            withLayoutManager(GridLayoutManager(this@FloorPlanActivity, 2))
            withItem<HouseInfo, FloorPlanViewHolder>(R.layout.item_floorplan) {
                onBind(::FloorPlanViewHolder) { index, item ->
                    this.title.text = item.type
                    Glide.with(itemView.context).load(item.image).into(thumbnailImageView)

                    itemView.setOnClickListener { view ->
                        try {
                            // Uri.parse does no validation; if no app can handle the intent, the
                            // exception is caught below and the tap does nothing.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
                            view.context.startActivity(intent)

                        } catch(e:ActivityNotFoundException) {
                            // no app can open the link
                        }
                    }

                    shareButton.setOnClickListener { view ->
                        val ctx = view.context
                        // The shared text is the type, a blank line, then the url.
                        shareTextIntent(ctx, "${item.type}\n\n${item.url}")
                    }
                }
            }

        }


        // The use block closes the reader after the whole asset has been read into a string.
        val json = assets.open("structure.json").bufferedReader().use { it.readText() }
        val floorPlan = Gson().fromJson(json, FloorPlanData::class.java)

        // The order of appending here is the display order in the grid.
        val temp = ArrayList<HouseInfo>().apply {
            addAll(floorPlan.happyhouse)
            addAll(floorPlan.citizenHouse)
        }

        dataSource.addAll(temp)
        dataSource.invalidateAll()

    }
}
