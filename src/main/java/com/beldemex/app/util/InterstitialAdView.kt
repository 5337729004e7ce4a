/*
 * Shows a splash layout while a Google Mobile Ads interstitial loads. When the ad covers the
 * screen, or when it fails to load or to show, the view hides itself. showSplashAndAd either
 * starts loadAd or shows an ad that is already cached. loadAd's callback then calls
 * showIntertitalAds, but only if the app reports a visible activity. mInterstitialAd and
 * mAdIsLoading are shared across these steps and are touched on the main thread.
 */
package com.beldemex.app.util

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.beldemex.app.BeldeMexApp
import com.beldemex.app.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InterstitialAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr){

    /**
     * Holds a loaded ad until it is used. It is cleared on dismissal, on a failure to show, and on
     * a failure to load.
     */
    private var mInterstitialAd: InterstitialAd? = null

    private var mAdIsLoading = false

    val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)
    private val contxt : Context = context

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.activity_splash, this)
    }

    // mInterstitialAd가 없다면 스플래쉬를 비워줌.
    private fun showIntertitalAds(activity: Activity){

        // The splash is hidden as soon as the ad is on screen, so dismissal only drops the spent
        // ad. With no ad, the splash is hidden at once.
        if (mInterstitialAd != null) {
            mInterstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    mInterstitialAd = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    mInterstitialAd = null
                    disappear()
                }

                override fun onAdShowedFullScreenContent() {
                    disappear()
                }
            }
            mInterstitialAd?.show(activity)

        } else {
            disappear()
        }

    }

    private fun loadAd(activity: Activity){
        InterstitialAd.load(contxt, contxt.getString(R.string.ad_front_key), AdKey.adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                mAdIsLoading = false
                mInterstitialAd = null

                disappear()
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
                mAdIsLoading = false


                // If no activity is visible, the ad stays cached and the splash stays up. The next
                // showSplashAndAd call then shows the cached ad.
                val activityIsVisible = (contxt.applicationContext as BeldeMexApp).isActivityVisible()
                if (activityIsVisible) {
                    showIntertitalAds(activity)
                }

            }
        })
    }

    fun disappear(){
        // Runs on the main dispatcher, so load and show callbacks can hide the view from any
        // thread. After the job is cancelled on detach, these launches no longer run.
        scope.launch {
            visibility =  View.GONE
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancel()
    }

    /*
    *
    *  전면 광고 표시 함수
    *  광고가 로드 되는 텀으로 스플래쉬.
    * */
    fun showSplashAndAd(activity :  Activity){

        // Any exception thrown in the coroutine below reaches this handler, which hides the splash
        // instead of leaving it on screen.
        val handler = CoroutineExceptionHandler { _, _ -> disappear() }

        GlobalScope.launch(Dispatchers.Default + handler) {
            withContext(Dispatchers.Main + handler){

                // This guard stops a second load from starting while one is pending; an ad that is
                // already cached is shown instead.
                if(!mAdIsLoading){
                    if(mInterstitialAd == null){
                        mAdIsLoading = true
                        loadAd(activity)
                    } else showIntertitalAds(activity)

                }
            }
        }

    }

}
