/*
 * A frame view that inflates the small native-ad layout and shows one NativeAd there. setNativeAd
 * binds headline, body and call-to-action text and the optional icon, registers each view with the
 * NativeAdView and then gives it the ad; the ad is kept so destroyNativeAd can release it.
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
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.beldemex.app.R

@SuppressLint("ResourceType")
class NativeSmallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Only the latest ad passed to setNativeAd is held; destroyNativeAd does nothing before the
     * first one.
     */
    private var nativeAd: NativeAd? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ad_small_native, this)
    }

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad

        val headline = ad.headline
        val cta = ad.callToAction
        val adIcon = ad.icon
        val secondline = ad.body  // 일부 광고에서는 null일 수 있음

        val headlineText = findViewById<TextView>(R.id.headline2)
        val adIconImage = findViewById<ImageView>(R.id.adIcon2)
        val ctaView = findViewById<TextView>(R.id.cta2)
        val secondLineText = findViewById<TextView>(R.id.secondline2)
        val adFrame = findViewById<NativeAdView>(R.id.ad_frame2)

        headlineText.text = ad.headline
        adFrame.headlineView = headlineText

        // When the body is null the TextView is left showing no text.
        secondLineText.text = ad.body
        adFrame.bodyView = secondLineText

        adFrame.callToActionView = ctaView

        ctaView.text = cta

        if (adIcon != null) {
            adIconImage.visibility = View.VISIBLE
            adIconImage.setImageDrawable(adIcon.drawable)
        } else {
            adIconImage.visibility = View.GONE
        }

        // Called once every asset view is assigned, as the ads SDK expects.
        adFrame.setNativeAd(ad)
    }

    fun destroyNativeAd() {
        nativeAd?.destroy()
    }

}
