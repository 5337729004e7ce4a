/*
 * Lets the user turn region-based notifications on or off, with one switch per region and every
 * choice stored through SharedPref under that region's key constant. onCreate first looks up each
 * switch, then sets its checked state from the stored flag, and only afterwards attaches listeners
 * that write each toggle straight back. There is no save step, so every flip is stored at once.
 * The screen is opened by startActivity without an enter animation and closes through
 * onBackPressed with its exit animation turned off, so both transitions are instant.
 */
package com.beldemex.app.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.widget.SwitchCompat

import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.util.SharedPref

class PushSettingActivity : BaseActivity() {
    companion object {
        /**
         * Keys passed to SharedPref for reading and writing each region's flag. The string values
         * are what get stored, so changing one cuts its switch off from any flag already saved
         * under the old value. Each key is used by exactly one switch.
         */
        const val IS_SEOUL = "seoul"
        const val IS_GYEONGI = "gyeongi"
        const val IS_INCHEON = "incheon"
        const val IS_GANGWON = "ganwon"
        const val IS_GYEONGNAM = "GYEONGNAM"
        const val IS_GYEONGBUK = "GYEONGBUK"
        const val IS_BUSAN = "busan"
        const val IS_DAEGU = "daegu"
        const val IS_GUANGJU = "gungju"
        const val IS_ULSAN = "ulsan"
        const val IS_DAEJEON = "daejeon"
        const val IS_SEJONG = "sejong"
        const val IS_JEONNAM = "jeonnam"
        const val IS_JEONBUK = "jeonbuk"
        const val IS_JEJU = "jeju"
        const val IS_CHUNGNAM = "chungnam"
        const val IS_CHUNGBUK = "chungbuk"

        /**
         * FLAG_ACTIVITY_NO_ANIMATION suppresses the enter transition, which matches the
         * zero-animation exit in onBackPressed. No extras are passed because the screen reads all
         * its state from SharedPref.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, PushSettingActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_setting)

        // setContentView must come first, and every id must exist in activity_push_setting. A
        // missing id makes findViewById return null, and the first use of that view then throws a
        // NullPointerException.
        val backImageView = findViewById<ImageView>(R.id.backImageView)
        val seoulSwitch = this.findViewById<SwitchCompat>(R.id.seoulSwitch)
        val gyeongiSwitch = this.findViewById<SwitchCompat>(R.id.gyeongiSwitch)
        val incheonSwitch = this.findViewById<SwitchCompat>(R.id.incheonSwitch)
        val ganwonSwitch = this.findViewById<SwitchCompat>(R.id.gangwonSwitch)
        val gyeongnamSwitch = this.findViewById<SwitchCompat>(R.id.gyeongNamSwitch)
        val gyeongBukSwitch = this.findViewById<SwitchCompat>(R.id.gyeonBukSwitch)
        val busanSwitch = this.findViewById<SwitchCompat>(R.id.busanSwitch)
        val daeguSwitch = this.findViewById<SwitchCompat>(R.id.daeguSwitch)
        val gangjuSwitch = this.findViewById<SwitchCompat>(R.id.guangjuSwitch)
        val ulsanSwitch = this.findViewById<SwitchCompat>(R.id.ulsanSwitch)
        val daejeonSwitch = this.findViewById<SwitchCompat>(R.id.daejeonSwitch)
        val sejongSwitch = this.findViewById<SwitchCompat>(R.id.sejongSwitch)
        val jeonnamSwitch = this.findViewById<SwitchCompat>(R.id.jeonNamSwitch)
        val jeonbukSwitch = this.findViewById<SwitchCompat>(R.id.jeonBukSwitch)
        val jejuSwitch = this.findViewById<SwitchCompat>(R.id.jejuSwitch)
        val chungnamSwitch = this.findViewById<SwitchCompat>(R.id.chungNamSwitch)
        val chungbukSwitch = this.findViewById<SwitchCompat>(R.id.chungBukSwitch)

        // Sending the back arrow through onBackPressed gives it the same instant exit as the
        // system back button.
        backImageView.setOnClickListener {
            onBackPressed()
        }

        // States are loaded before any listener is attached. If a listener were already present,
        // it would fire for each switch whose state changes here and write back the value that was
        // just read.
        seoulSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_SEOUL)
        gyeongiSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_GYEONGI)
        incheonSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_INCHEON)
        ganwonSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_GANGWON)
        gyeongnamSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_GYEONGNAM)
        gyeongBukSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_GYEONGBUK)
        busanSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_BUSAN)
        daeguSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_DAEGU)
        gangjuSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_GUANGJU)
        ulsanSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_ULSAN)
        daejeonSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_DAEJEON)
        sejongSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_SEJONG)
        jeonnamSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_JEONNAM)
        jeonbukSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_JEONBUK)
        jejuSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_JEJU)
        chungnamSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_CHUNGNAM)
        chungbukSwitch.isChecked = SharedPref.getLocationNotificationEnabled(IS_CHUNGBUK)


        //리스너 달기
        seoulSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_SEOUL, isChecked)
        }

        // Each listener stores on every toggle, using the same key its switch was loaded with, so
        // the read key and write key for one switch must stay identical. For example, turning
        // gyeongiSwitch off immediately stores false under IS_GYEONGI.
        gyeongiSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_GYEONGI, isChecked)
        }

        incheonSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_INCHEON, isChecked)
        }

        ganwonSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_GANGWON, isChecked)
        }

        gyeongnamSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_GYEONGNAM, isChecked)
        }

        gyeongBukSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_GYEONGBUK, isChecked)
        }

        busanSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_BUSAN, isChecked)
        }

        daeguSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_DAEGU, isChecked)
        }

        // gangjuSwitch, found by R.id.guangjuSwitch, is paired with IS_GUANGJU both at load and in
        // this listener. That pairing, not the variable name, decides which flag changes.
        gangjuSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_GUANGJU, isChecked)
        }

        ulsanSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_ULSAN, isChecked)
        }

        daejeonSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_DAEJEON, isChecked)
        }

        sejongSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_SEJONG, isChecked)
        }

        jeonnamSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_JEONNAM, isChecked)
        }

        jeonbukSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_JEONBUK, isChecked)
        }

        jejuSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_JEJU, isChecked)
        }

        chungnamSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_CHUNGNAM, isChecked)
        }

        // This is the last region listener. Adding a region takes a key constant, a switch in the
        // layout, a load line and a listener like this one.
        chungbukSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setLocationNotificationEnabled(IS_CHUNGBUK, isChecked)
        }


    }
    /**
     * super.onBackPressed finishes the activity, and overridePendingTransition(0, 0) right after
     * it replaces the exit animation with none.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }
}
