package com.beldemex.app

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.beldemex.app.extension.activityPaused
import com.beldemex.app.extension.activityResumed
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.android.inject

/**
 * Base of the app's screens: the shared LeaseViewModel from Koin, the app's analytics, the view
 * model's toast messages, and the visibility flag that InterstitialAdView reads.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Observed with this screen as owner, so a toast shows only while it is started, and the
     * observer is removed when it is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.toast.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * inject() resolves lazily on first read, so onCreate's observe call is what first fetches the
     * view model.
     */
    val viewModel: LeaseViewModel by inject()

    val firebaseAnalytics: FirebaseAnalytics?
        get() = (application as BeldeMexApp).firebaseAnalytics

    override fun onResume() {
        super.onResume()
        // Paired with activityPaused in onPause, so the flag tracks only the screen in front.
        activityResumed()
    }

    override fun onPause() {
        super.onPause()
        activityPaused()
    }
}
