package com.beldemex.app

import androidx.appcompat.app.AppCompatActivity
import com.beldemex.app.extension.activityPaused
import com.beldemex.app.extension.activityResumed
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.android.inject

/**
 * Base of the app's screens: the shared LeaseViewModel from Koin, the app's analytics, and the
 * visibility flag that InterstitialAdView reads.
 */
abstract class BaseActivity : AppCompatActivity() {

    val viewModel: LeaseViewModel by inject()

    val firebaseAnalytics: FirebaseAnalytics?
        get() = (application as BeldeMexApp).firebaseAnalytics

    override fun onResume() {
        super.onResume()
        activityResumed()
    }

    override fun onPause() {
        super.onPause()
        activityPaused()
    }
}
