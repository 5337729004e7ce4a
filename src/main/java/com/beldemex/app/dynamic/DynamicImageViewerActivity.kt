/*
 * Shows one image full screen with a native ad below it. onCreate sets up the image loader, reads
 * the image address from the "imageUrl" extra that startActivity puts in, and shows it in a
 * BigImageView; loadAds then requests a native ad. When an ad loads it goes into nativeLongView
 * and the progress view is hidden. When the load fails, the ad frame, the progress view and the ad
 * view are all hidden. The screen opens and closes without transition animations.
 */
package com.beldemex.app.dynamic

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.github.piasy.biv.view.BigImageView
import com.github.piasy.biv.view.GlideImageViewFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.util.AdKey
import com.beldemex.app.util.NativeSmallView

class DynamicImageViewerActivity : BaseActivity() {
    var imageUrl: String? = null
    private lateinit var backImageView: ImageView
    private lateinit var imageViewer: BigImageView
    private lateinit var progressView: FrameLayout
    private lateinit var nativeLongView: NativeSmallView
    private lateinit var adLoader: AdLoader
    private lateinit var adFrameLayout: FrameLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContentView, so the Glide loader is already set when the layout's
        // BigImageView is created.
        BigImageViewer.initialize(GlideImageLoader.with(applicationContext))
        setContentView(R.layout.activity_imageviewer)
        imageViewer = findViewById(R.id.imageViewer)
        backImageView = findViewById(R.id.backImageView)
        nativeLongView = findViewById(R.id.nativeLongView)
        progressView = findViewById(R.id.progressView)
        adFrameLayout = findViewById(R.id.adFrameLayout)

        val intent = intent
        imageUrl = intent?.getStringExtra("imageUrl")

        // If the extra is missing, the viewer stays empty and no error is shown.
        imageUrl?.let { url ->
            imageViewer.setImageViewFactory(GlideImageViewFactory())
            imageViewer.showImage(Uri.parse(url))
        }

        backImageView.setOnClickListener {
            onBackPressed()
        }

        loadAds()
    }
    private fun loadAds() {
        adLoader = AdLoader.Builder(this, getString(R.string.ad_back_native_key))
            .forNativeAd { nativeAd: NativeAd ->
                nativeLongView.setNativeAd(nativeAd)
                // Only the progress view is hidden here; the ad view keeps whatever visibility the
                // layout gives it.
                progressView.visibility = View.GONE
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adFrameLayout.visibility = View.GONE
                    progressView.visibility = View.GONE
                    nativeLongView.visibility = View.GONE
                }
            }).build()
        
        // The request object comes from AdKey, and the result arrives later through the callbacks
        // above.
        adLoader.loadAd(AdKey.adRequest)
    }

    /**
     * Passing zero for both resources turns off the exit animation, which matches the no-animation
     * flag set in startActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }

    companion object {
        fun startActivity(context: Context, url: String?) {
            val intent = Intent(context, DynamicImageViewerActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("imageUrl", url)
            context.startActivity(intent)

        }
    }
}
