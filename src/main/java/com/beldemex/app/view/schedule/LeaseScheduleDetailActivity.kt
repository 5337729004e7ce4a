/*
 * Shows the details of one lease plan: its notice text, dates, a countdown to the start date, and
 * one ScheduleItemView per supply entry. start() packs the plan, title and start date into the
 * intent under the keys below, and onCreate reads them back under the same keys; a missing or
 * wrongly typed plan shows a toast and closes the screen. Buttons close the screen, open a store
 * page, and share a text built from the title and start date. Animations are turned off both when
 * opening and when going back.
 */
package com.beldemex.app.view.schedule

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.beldemex.app.BaseActivity
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.detail.PlanInfo
import com.beldemex.app.extension.emptyToDash
import com.beldemex.app.extension.openOtherPlayStore
import com.beldemex.app.extension.shareTextIntent
import com.beldemex.app.util.DateUtils

private const val KEY_LEASE_PLAN_INFO = "lease_plan_info"
private const val KEY_LEASE_PLAN_TITLE = "lease_plan_info_title"
private const val KEY_LEASE_START_DATE = "lease_start_date"

class LeaseScheduleDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_item_schedule_detail)

        // The extra is type-checked rather than cast, so an absent extra or one of another type
        // yields null instead of throwing.
        val planInfoData = intent.getSerializableExtra(KEY_LEASE_PLAN_INFO)
        val planInfo = if (planInfoData is PlanInfo) planInfoData else null
        val scheduleName = intent.getStringExtra(KEY_LEASE_PLAN_TITLE)
        val startDate = intent.getStringExtra(KEY_LEASE_START_DATE)

        if (planInfo == null) {
            viewModel.toast.value = "일정정보가 존재하지 않습니다."
            // finish() does not end onCreate, so the return that follows is needed to keep the
            // null plan from being used below.
            finish()
            return
        }

        findViewById<TextView>(R.id.detailContentTextView).text =
            emptyToDash(planInfo.planNoticeInfo)

        findViewById<TextView>(R.id.planDateTextView).text = planInfo.planDate
        findViewById<TextView>(R.id.lotteryDateTextView).text = planInfo.lotteryDate
        findViewById<TextView>(R.id.detailScheduleTitleTextView).text = scheduleName
        findViewById<TextView>(R.id.startDateTextView).text = startDate

        // A null start date is passed as an empty string. A null result shows the check-notice
        // label, 5 shows "D - 5", and 0 or any negative number shows the in-progress-or-ended
        // label.
        val dday = DateUtils.calculateDday(startDate ?: "")
        if (dday == null) {
            findViewById<TextView>(R.id.ddayTextView).text = "공고문 확인"
        } else if (dday > 0) {
            findViewById<TextView>(R.id.ddayTextView).text = "D - $dday"
        } else {
            findViewById<TextView>(R.id.ddayTextView).text = "현재 진행중 또는 종료됨"
        }

        val containerLayout = findViewById<LinearLayoutCompat>(R.id.leaseScheduleDetailContentLayout)
        // Items are added in list order after any children the layout already has; an empty list
        // adds nothing.
        planInfo.supplyInfos.forEach {
            val itemView = ScheduleItemView(this).apply {
                bind(it)
            }
            containerLayout.addView(itemView)
        }
        containerLayout.invalidate()

        findViewById<ImageView>(R.id.backButtonImageView).setOnClickListener {
            this.finish()
        }

        findViewById<ImageView>(R.id.thirdBannerView).setOnClickListener {
            openOtherPlayStore(it.context)
        }

        findViewById<FloatingActionButton>(R.id.showNoticeDetailFab).setOnClickListener {
            // The message text is built from the same values passed in through start(), a null
            // startDate left out as on screen, plus a store link built from this app's package name.
            shareTextIntent(it.context,
                text = "$scheduleName 모집 시작일은 ${startDate ?: ""} 입니다. " + "\n\n" +
                        "당첨발표일이 궁금하신가요? 자세한 정보를 확인해보세요! " + "\n" +
                        "https://play.google.com/store/apps/details?id=${this.packageName}"
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // Turning off the exit animation matches the FLAG_ACTIVITY_NO_ANIMATION set in start().
        overridePendingTransition(0, 0)
    }

    companion object {
        /**
         * startDate may be null; onCreate then shows no start date and computes the countdown from
         * an empty string.
         */
        fun start(
            context: Context, planInfo: PlanInfo, title: String, startDate: String?
        ) {
            val intent = Intent(context, LeaseScheduleDetailActivity::class.java)
            // planInfo is read back in onCreate with getSerializableExtra under the same key.
            intent.putExtra(KEY_LEASE_PLAN_INFO, planInfo)
            intent.putExtra(KEY_LEASE_PLAN_TITLE, title)
            intent.putExtra(KEY_LEASE_START_DATE, startDate)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }
    }
}
