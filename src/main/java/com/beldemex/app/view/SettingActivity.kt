/*
 * Settings screen with a notification switch backed by SharedPref, plus rows that each open an
 * external action or an info dialog. onCreate first shows the saved notification flag, then
 * attaches a listener that writes every toggle back at once. The other rows hand off to extension
 * helpers for the cafe page, sharing, the Play Store, the channel and email, or show the terms and
 * privacy text in a MaterialDialog. Both opening and closing the screen skip transition
 * animations.
 */
package com.beldemex.app.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.extension.openCafeUrl
import com.beldemex.app.extension.openPlayStore
import com.beldemex.app.extension.sendEmail
import com.beldemex.app.extension.shareTextIntent
import com.beldemex.app.extension.showChannel
import com.beldemex.app.util.SharedPref

class SettingActivity : BaseActivity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NO_ANIMATION pairs with overridePendingTransition(0, 0) in onBackPressed.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        val appNotificationSwitch = findViewById<SwitchCompat>(R.id.appNotificationSwitch)
        val cafeTextView = findViewById<TextView>(R.id.cafeTextView)
        val shareTextView = findViewById<TextView>(R.id.shareTextView)
        val reviewTextView = findViewById<TextView>(R.id.reviewTextView)
        val helperTextView = findViewById<TextView>(R.id.helperTextView)
        val sendEmailTextView = findViewById<TextView>(R.id.sendEmailTextView)
        val termsTextView = findViewById<TextView>(R.id.termsTextView)
        val privacyTextView = findViewById<TextView>(R.id.privacyTextView)
        val backImageView = findViewById<ImageView>(R.id.backImageView)

        // The stored value is set before the listener is attached, so this first assignment writes
        // nothing back.
        appNotificationSwitch.isChecked = SharedPref.getTotalNotificationEnabled()

        // Each toggle is saved at once, with no confirm step.
        appNotificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            SharedPref.setTotalNotificationEnabled(isChecked)
        }

        cafeTextView.setOnClickListener {
            openCafeUrl(this)
        }

        shareTextView.setOnClickListener {
            // The shared text ends with a Play Store address built from packageName, so it points
            // to whichever package is running.
            shareTextIntent(
                this,
                "LH임대알리미 앱 하나로 모든 임대분양 공고를 실시간으로 알람 받아보세요. \n누구보다 빠르게 임대신청하러가기! \n\nhttps://play.google.com/store/apps/details?id=$packageName"
            )
        }

        reviewTextView.setOnClickListener {
            openPlayStore(this)
        }

        helperTextView.setOnClickListener {
            showChannel(this)
        }

        sendEmailTextView.setOnClickListener {
            sendEmail(this)
        }

        termsTextView.setOnClickListener {
            // The terms dialog takes its message and OK label from string resources.
            MaterialDialog(it.context).message(text = getString(R.string.terms_text))
                .positiveButton(text = getString(R.string.text_ok)).show()
        }

        privacyTextView.setOnClickListener {
            // Unlike the terms dialog, this dialog's OK label is a literal string, not
            // R.string.text_ok.
            MaterialDialog(this).message(text = getString(R.string.privacy_text))
                .positiveButton(text = "확인").show()
        }

        backImageView.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Zero enter and exit animations match the no-animation launch flag.
        overridePendingTransition(0, 0)
    }
}
