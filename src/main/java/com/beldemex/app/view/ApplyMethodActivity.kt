/*
 * Shows a screen of links with a banner ad at the bottom. onCreate binds the views, starts the ad
 * load and attaches click handlers. Seven text views each pass a fixed id string to
 * openWebCafeUrl, while the banner image and its caption both call openCafeUrl. The apply banner
 * opens a link through ACTION_VIEW. loadAds places an AdView sized by getAdSize into
 * ad_view_container and hides that container if loading fails.
 */
package com.beldemex.app.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.data.floorplan.HouseInfo
import com.beldemex.app.extension.openCafeUrl
import com.beldemex.app.extension.openWebCafeUrl
import com.beldemex.app.util.AdKey

class ApplyMethodActivity : BaseActivity() {

    private lateinit var adView: AdView
    private lateinit var ad_view_container: FrameLayout

    private lateinit var openWebTextView1: TextView
    private lateinit var openWebTextView2: TextView
    private lateinit var openWebTextView3: TextView
    private lateinit var openWebTextView4: TextView
    private lateinit var openWebTextView5: TextView
    private lateinit var openWebTextView6: TextView
    private lateinit var openWebTextView7: TextView

    private lateinit var applyBannerLayout: LinearLayoutCompat
    private lateinit var cafeBannerView: ImageView
    private lateinit var goCafeTextView: TextView

    val dataSource: DataSource<HouseInfo> = dataSourceTypedOf(ArrayList<HouseInfo>())

    /**
     * Returns an anchored adaptive banner size for the current orientation. It takes the container
     * width, or the full screen width if the container has none yet, and converts pixels to dp
     * because the AdSize call expects dp. For example, a width of 0, a 1080 px screen and density
     * 2.75 give 1080 / 2.75 = 392.7, which truncates to 392 dp.
     */
    private fun getAdSize(): AdSize {
        val display: Display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getRealMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = ad_view_container.width.toFloat()

        // Container not laid out yet: fall back to the full screen width
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                adWidth
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_method)

        // Every lateinit view must be bound before loadAds and the listeners use it, because
        // reading one earlier throws UninitializedPropertyAccessException.
        ad_view_container = findViewById(R.id.ad_view_container)
        openWebTextView1 = findViewById(R.id.openWebTextView1)
        openWebTextView2 = findViewById(R.id.openWebTextView2)
        openWebTextView3 = findViewById(R.id.openWebTextView3)
        openWebTextView4 = findViewById(R.id.openWebTextView4)
        openWebTextView5 = findViewById(R.id.openWebTextView5)
        openWebTextView6 = findViewById(R.id.openWebTextView6)
        openWebTextView7 = findViewById(R.id.openWebTextView7)

        applyBannerLayout = findViewById(R.id.applyBannerLayout)
        cafeBannerView = findViewById(R.id.cafeBannerView)
        goCafeTextView = findViewById(R.id.goCafeTextView)
        // This runs in onCreate before the first layout pass, so ad_view_container has not been
        // measured and getAdSize falls back to the screen width.
        loadAds()

        // Each of the seven handlers only passes its own id string to openWebCafeUrl, using the
        // clicked view's context.
        openWebTextView1.setOnClickListener {
            it.context.openWebCafeUrl("130")
        }

        openWebTextView2.setOnClickListener {
            it.context.openWebCafeUrl("146")
        }

        openWebTextView3.setOnClickListener {
            it.context.openWebCafeUrl("148")
        }

        openWebTextView4.setOnClickListener {
            it.context.openWebCafeUrl("359")
        }

        openWebTextView5.setOnClickListener {
            it.context.openWebCafeUrl("3")
        }

        openWebTextView6.setOnClickListener {
            it.context.openWebCafeUrl("268")
        }

        openWebTextView7.setOnClickListener {
            it.context.openWebCafeUrl("781")
        }

        cafeBannerView.setOnClickListener {
            openCafeUrl(it.context)
        }

        goCafeTextView.setOnClickListener {
            openCafeUrl(it.context)
        }

        applyBannerLayout.setOnClickListener {
            // If no app can handle the link, startActivity throws ActivityNotFoundException, and
            // catching it turns the tap into a no-op instead of a crash.
            try {
                it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/a9vvQWzU3hE")))
            } catch (e: ActivityNotFoundException) {

            }
        }

        findViewById<ImageView>(R.id.backImageView).setOnClickListener {
            onBackPressed()
        }
    }

    private fun loadAds() {
        adView = AdView(this)
        adView.adUnitId = getString(R.string.ad_activity_banner_key)
        // The size must be set before loadAd is called.
        adView.adSize = getAdSize()
        adView.adListener = object : AdListener() {
            // Collapsing the container on failure stops an empty gap from staying at the bottom of
            // the screen.
            override fun onAdFailedToLoad(error: LoadAdError) {
                ad_view_container.visibility = View.GONE
            }
        }
        ad_view_container.addView(adView)
        adView.loadAd(AdKey.adRequest)
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, ApplyMethodActivity::class.java)
            // NO_ANIMATION suppresses the window transition when this screen opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }
    }
}
