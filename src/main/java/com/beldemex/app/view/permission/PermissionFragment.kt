/*
 * Shows a screen asking for the notification permission and sets viewModel.unlockApp to an empty
 * string whenever the user moves past it: by cancelling, already having the permission, being
 * granted it, or running a version below TIRAMISU. A tap on the permission text either asks the
 * system through the launcher or, after a denial, opens the app's notification settings instead.
 * The denied flag is the only state linking the launcher's result to later taps.
 */
package com.beldemex.app.view.permission

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.beldemex.app.BaseFragment
import com.beldemex.app.R

class PermissionFragment : BaseFragment() {

    /**
     * Set only when the launcher reports a refusal; it stays set for this fragment instance and
     * routes later taps to settings.
     */
    private var denied = false

    /**
     * Registered in a field initializer, so it exists before the fragment is created, as AndroidX
     * requires; a grant continues the same way as the other exits.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                viewModel.unlockApp.value = ""
            } else denied = true
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_permission, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.cancelTextView).setOnClickListener {
            viewModel.unlockApp.value = ""
        }

        view.findViewById<TextView>(R.id.permissionTextView).setOnClickListener {
            // Branches are checked in order, so an already granted permission wins over the denied
            // flag, and the settings branch wins over a new request.
            when {
                ContextCompat.checkSelfPermission(
                    view.context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    viewModel.unlockApp.value = ""
                }

                // After an earlier denial (a rationale is due, or the request was refused here) the
                // user is sent to system notification settings instead of being prompted again.
                denied || shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                    // 다이렉트로 연결
                    val i = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    // NEW_TASK is added before launching; the package name goes under the standard
                    // settings key spelled out as a literal and under a second key, with the uid
                    // under a third.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    i.putExtra("app_package", view.context?.packageName)
                    i.putExtra("app_uid", view.context?.applicationInfo?.uid)
                    i.putExtra(
                        "android.provider.extra.APP_PACKAGE",
                        view.context?.packageName
                    )
                    startActivity(i)

                }

                // Only API 33 and above get the runtime request; below that the flow continues
                // without asking.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    // 팝업
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }

                else -> {
                    viewModel.unlockApp.value = ""
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }
}
