/*
 * Checks that each of the seventeen region switches on the push settings screen shows its stored
 * value and writes its own key when clicked. Values are stored through SharedPref before the
 * screen starts. Each switch is then checked, clicked and read back under its key.
 */
package com.beldemex.app.view

import androidx.appcompat.widget.SwitchCompat
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.startedBy
import com.beldemex.app.util.SharedPref
import com.beldemex.app.view.PushSettingActivity.Companion as Keys
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushSettingActivityTest : AppTest() {

    @Test
    fun eachRegionSwitchShowsAndStoresItsOwnKey() {
        val switches = listOf(
            R.id.seoulSwitch to Keys.IS_SEOUL, R.id.gyeongiSwitch to Keys.IS_GYEONGI,
            R.id.incheonSwitch to Keys.IS_INCHEON, R.id.gangwonSwitch to Keys.IS_GANGWON,
            R.id.gyeongNamSwitch to Keys.IS_GYEONGNAM, R.id.gyeonBukSwitch to Keys.IS_GYEONGBUK,
            R.id.busanSwitch to Keys.IS_BUSAN, R.id.daeguSwitch to Keys.IS_DAEGU,
            R.id.guangjuSwitch to Keys.IS_GUANGJU, R.id.ulsanSwitch to Keys.IS_ULSAN,
            R.id.daejeonSwitch to Keys.IS_DAEJEON, R.id.sejongSwitch to Keys.IS_SEJONG,
            R.id.jeonNamSwitch to Keys.IS_JEONNAM, R.id.jeonBukSwitch to Keys.IS_JEONBUK,
            R.id.jejuSwitch to Keys.IS_JEJU, R.id.chungNamSwitch to Keys.IS_CHUNGNAM,
            R.id.chungBukSwitch to Keys.IS_CHUNGBUK
        )
        // Stored values alternate before the start: even indexes on, odd indexes off. A switch
        // bound to a neighbour's key would therefore show the wrong state.
        switches.forEachIndexed { i, (_, key) -> SharedPref.setLocationNotificationEnabled(key, i % 2 == 0) }

        val activity = startedBy<PushSettingActivity> { PushSettingActivity.startActivity(it) }

        switches.forEachIndexed { i, (id, key) ->
            val switch = activity.findViewById<SwitchCompat>(id)
            // The key is the failure message, so a failure names the region.
            assertEquals(key, i % 2 == 0, switch.isChecked)
            switch.performClick()
            // Each click flips the switch and stores the opposite of its starting value under its
            // own key only.
            assertEquals(key, i % 2 != 0, SharedPref.getLocationNotificationEnabled(key))
        }
    }
}
