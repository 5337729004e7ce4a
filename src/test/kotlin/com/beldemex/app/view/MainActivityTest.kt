package com.beldemex.app.view

import android.app.Activity
import android.widget.TextView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    @Test
    fun startsFromTheLauncherWithFiveTabs() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val labels = (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabText).text.toString()
        }
        assertEquals(listOf("지도", "목록", "영상", "청약", "뉴스"), labels)
    }
}
