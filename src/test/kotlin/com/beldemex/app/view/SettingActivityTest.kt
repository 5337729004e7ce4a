/*
 * Checks the settings screen. The notification switch shows and writes the stored SharedPref flag,
 * and the terms and privacy entries open dialogs that show their string resources.
 */
package com.beldemex.app.view

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.startedBy
import com.beldemex.app.util.SharedPref
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : AppTest() {

    @Test
    fun switchShowsAndStoresTheSettingAndDialogsShowTermsAndPrivacy() {
        // The flag is stored as off first, so the unchecked switch proves the screen reads it from
        // SharedPref at start.
        SharedPref.setTotalNotificationEnabled(false)
        val activity = startedBy<SettingActivity> { SettingActivity.startActivity(it) }

        val switch = activity.findViewById<SwitchCompat>(R.id.appNotificationSwitch)
        assertFalse(switch.isChecked)
        // One click flips the switch, and the stored value must follow it.
        switch.performClick()
        assertTrue(SharedPref.getTotalNotificationEnabled())

        activity.findViewById<View>(R.id.termsTextView).performClick()
        // The latest dialog is the one the click just opened, and its window's text must include
        // the terms string.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(activity.getString(R.string.terms_text)))
        activity.findViewById<View>(R.id.privacyTextView).performClick()
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(activity.getString(R.string.privacy_text)))
    }
}
