/*
 * A frame view that inflates the medium native-ad layout and shows one NativeAd in it, including a
 * MediaView for the ad's main image or video. setNativeAd writes the text assets, assigns each
 * view to the NativeAdView and sets the ad last; destroyNativeAd releases the ad it holds.
 */
package com.beldemex.app.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.beldemex.app.R

@SuppressLint("ResourceType")
class NativeMediumView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var nativeAd: NativeAd? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ad_medium_native, this)
    }

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad

        val headline = ad.headline
        val cta = ad.callToAction
        val adIcon = ad.icon
        // Assigning a null body below leaves the body TextView empty.
        val secondline = ad.body  // 일부 광고에서는 null일 수 있음

        val headlineText = findViewById<TextView>(R.id.headline)
        val adIconImage = findViewById<ImageView>(R.id.adIcon)
        val ctaView = findViewById<TextView>(R.id.cta)
        val secondLineText = findViewById<TextView>(R.id.secondline)
        val adFrame = findViewById<NativeAdView>(R.id.ad_frame)
        val mediaView = findViewById<MediaView>(R.id.mediaView)

        headlineText.text = ad.headline
        adFrame.headlineView = headlineText

        secondLineText.text = secondline
        adFrame.bodyView = secondLineText

        adFrame.callToActionView = ctaView

        // The MediaView must be registered here, since the NativeAdView fills it with the ad's
        // media content.
        adFrame.mediaView = mediaView
        headlineText.text = headline
        ctaView.text = cta

        // Without an icon the image view is set to GONE and frees its space.
        if (adIcon != null) {
            adIconImage.visibility = View.VISIBLE
            adIconImage.setImageDrawable(adIcon.drawable)
        } else {
            adIconImage.visibility = View.GONE
        }

        // Set last, once all asset views are assigned to the frame.
        adFrame.setNativeAd(ad)
    }

    fun destroyNativeAd() {
        nativeAd?.destroy()
    }

}
