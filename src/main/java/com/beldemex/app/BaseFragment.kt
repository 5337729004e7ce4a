package com.beldemex.app

import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.android.inject

/**
 * Base of the app's fragments: the shared LeaseViewModel from Koin and the app's analytics.
 */
abstract class BaseFragment : Fragment() {

    val viewModel: LeaseViewModel by inject()

    /**
     * requireActivity throws when the fragment is not attached, so read this only while it is
     * attached.
     */
    val firebaseAnalytics: FirebaseAnalytics?
        get() = (requireActivity().application as BeldeMexApp).firebaseAnalytics
}
