/*
 * Launches the main screen and checks its tabs, its top-bar buttons, the notification-permission
 * overlay and the back-press sequence. Every navigation is checked through Robolectric's queue of
 * started intents. Reading from that queue consumes each entry, so each tap is read back before
 * the next tap. Permission results are delivered by hand, because no system dialog runs under
 * Robolectric.
 */
package com.beldemex.app.view

import android.Manifest
import android.view.View
import android.widget.TextView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.view.floorplan.FloorPlanActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    @Test
    fun startsFromTheLauncherWithFiveTabsAndItsTopBar() {
        val activity = launchMain()

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Each tab uses a custom view, so its label is read from that view's tabText.
        val labels = (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabText).text.toString()
        }
        assertEquals(listOf("지도", "목록", "영상", "청약", "뉴스"), labels)
        // The ad stand-in has no fill: the banner container and the front-ad splash hide.
        assertTrue(idleUntil {
            !activity.findViewById<View>(R.id.ad_view_container).isShown &&
                !activity.findViewById<View>(R.id.interstitialAdView).isShown
        })

        val started = shadowOf(activity)
        // The search bar and the search icon both lead to SearchActivity. Each is checked right
        // after its own tap.
        activity.findViewById<View>(R.id.searchBarLayout).performClick()
        assertEquals(SearchActivity::class.java.name, started.nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.searchImageView).performClick()
        assertEquals(SearchActivity::class.java.name, started.nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.pushImageView).performClick()
        assertEquals(PushSettingActivity::class.java.name, started.nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.floorPlanImageView).performClick()
        assertEquals(FloorPlanActivity::class.java.name, started.nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.settingImageView).performClick()
        // Dialog contents appear only after idling. The Boolean from idleUntil is asserted, so a
        // dialog that never shows fails the test.
        assertTrue(idleUntil { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("설정") })
        activity.findViewById<View>(R.id.katalkView).performClick()
        assertTrue(idleUntil { texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("카톡 채널추가") })
    }

    @Test
    fun cafeMethodAndKakaoButtonsHideOnTheVideoTabOnly() {
        val activity = launchMain()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val buttons = listOf(R.id.cafeImageView, R.id.methodView, R.id.katalkView).map { activity.findViewById<View>(it) }
        // Tab index 2 hides all three buttons, and going back to tab 0 shows them all again.
        tabs.getTabAt(2)!!.select()
        assertTrue(buttons.none { it.visibility == View.VISIBLE })
        tabs.getTabAt(0)!!.select()
        assertTrue(buttons.all { it.visibility == View.VISIBLE })
    }

    @Test
    fun permissionOverlayHidesOnCancelAndWhenAllowed() {
        val activity = launchMain()
        // The permission overlay is the fragment container, and it shows on first start.
        val overlay = activity.findViewById<View>(R.id.container_fragment)
        assertTrue(overlay.isShown)
        activity.findViewById<View>(R.id.cancelTextView).performClick()
        // The overlay is hidden only once the main looper has idled after the cancel tap.
        idle()
        assertFalse(overlay.isShown)

        // A fresh launch shows the overlay again, so cancelling does not stop it from appearing
        // next time.
        val again = launchMain()
        val overlay2 = again.findViewById<View>(R.id.container_fragment)
        assertTrue(overlay2.isShown)
        again.findViewById<View>(R.id.permissionTextView).performClick()
        // The permission is granted on the shadow application before the result is delivered. That
        // way the permission state and the callback both report it as granted.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val request = shadowOf(again).lastRequestedPermission
        again.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_GRANTED)
        )
        assertFalse(overlay2.isShown)
    }

    @Test
    fun aRefusedPermissionSendsTheNextTapToTheNotificationSettings() {
        val activity = launchMain()
        activity.findViewById<View>(R.id.permissionTextView).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // A DENIED result is delivered for the exact request the first tap made.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED)
        )
        // Clearing the queue drops anything started earlier, so the check sees only what the
        // second tap started. The ?. makes an empty queue fail the assertion instead of throwing.
        shadowOf(activity).clearNextStartedActivities()
        activity.findViewById<View>(R.id.permissionTextView).performClick()
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity?.action)
    }

    @Test
    fun backGoesToTheFirstTabThenWarnsThenFinishes() {
        val activity = launchMain()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Starting from tab 3 gives the first back press a tab to leave.
        tabs.getTabAt(3)!!.select()

        // The first back press only returns to tab 0. The second only shows the warning toast. The
        // third finishes the activity.
        activity.onBackPressed()
        assertEquals(0, tabs.selectedTabPosition)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertEquals("뒤로가기 버튼을 한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
