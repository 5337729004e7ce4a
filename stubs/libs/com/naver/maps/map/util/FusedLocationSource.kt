// Stand-in for the Naver Maps SDK (not served here): a plain map placeholder with the members this app calls.
package com.naver.maps.map.util

import android.content.pm.PackageManager
import androidx.fragment.app.Fragment

class FusedLocationSource(fragment: Fragment, private val permissionRequestCode: Int) {
    var isActivated: Boolean = false
        private set

    /** Handles only its own request code: active when every permission was granted. */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Boolean {
        if (requestCode != permissionRequestCode) return false
        isActivated = grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        return true
    }
}
