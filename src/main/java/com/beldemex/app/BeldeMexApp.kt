/*
 * Application class that, on process start, initializes shared preferences, the Base helper and
 * Firebase, keeps a FirebaseAnalytics handle, and starts Koin with the remote, repository and UI
 * modules. It also holds a visibility flag that activityResumed and activityPaused toggle.
 */
package com.beldemex.app

import androidx.multidex.MultiDexApplication

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.beldemex.app.koin.remoteModule
import com.beldemex.app.koin.repositoryModule
import com.beldemex.app.koin.uiModule
import com.beldemex.app.util.SharedPref
import com.thefinestartist.Base

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

class BeldeMexApp : MultiDexApplication() {

    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Only activityResumed and activityPaused change this flag, and isActivityVisible reads it
     * back.
     */
    var activityVisible: Boolean = false

    private val appModules: List<Module> by lazy { listOf(
        remoteModule,
        repositoryModule,
        uiModule
    ) }
    override fun onCreate() {
        super.onCreate()
        SharedPref.init(this)
        Base.initialize(this)
        // Firebase must be initialized before Firebase.analytics is read on the next line.
        FirebaseApp.initializeApp(this)
        firebaseAnalytics = Firebase.analytics
        startKoin {
            androidContext(this@BeldeMexApp)
            modules(appModules)
        }
    }

    // Lifecycle 메소드들
    fun isActivityVisible(): Boolean {
        return activityVisible
    }

    fun activityResumed() {
        activityVisible = true
    }

    fun activityPaused() {
        activityVisible = false
    }
}
