/*
 * Shows the activity_map screen with a back button and an adaptive banner ad below it. onCreate
 * looks up the container and back views and then calls loadAds. loadAds sizes the banner through
 * getAdSize, which reads ad_view_container, so the container lookup must run first. If the ad
 * fails to load, the container is hidden.
 */
package com.beldemex.app.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.util.AdKey

class MapActivity : BaseActivity() {

    private lateinit var adView: AdView
    lateinit var ad_view_container: FrameLayout
    lateinit var backImageView:ImageView
    companion object{
        /**
         * Opens the screen with the window transition animation suppressed.
         */
        fun startActivity(context: Context){
            val intent = Intent(context, MapActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }
    }
    /**
     * Works out the banner width in dp from the container's pixel width and the screen density.
     * The container has not been measured yet when this runs from onCreate, so its width is 0 and
     * the full screen width is used. For example, 1080 px at density 2.75 gives 392.7, which
     * truncates to 392 dp.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getRealMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = ad_view_container.width.toFloat()

        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        ad_view_container = findViewById(R.id.ad_view_container)
        backImageView =findViewById(R.id.backImageView)
        backImageView.setOnClickListener {
            onBackPressed()
        }
        loadAds()
    }
    private fun loadAds() {
        adView = AdView(this)
        adView.adUnitId = getString(R.string.ad_activity_banner_key)
        // The size and unit ID are set before loadAd, which needs both.
        adView.adSize = getAdSize()
        adView.adListener = object :AdListener(){
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Hiding the container keeps empty banner space from staying on screen after a
                // failed load.
                ad_view_container.visibility = View.GONE
            }
        }
        ad_view_container.addView(adView)
        adView.loadAd(AdKey.adRequest)
    }
}
