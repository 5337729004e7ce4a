/*
 * Checks the schedule detail screen, reached from a notice detail or started directly. The test
 * data's dates are built relative to today by day(), so the D-day text stays the same whatever day
 * the tests run. The tests cover the shown fields, the supply rows, the share text, the banner
 * link, the back button, the D-day rules and the case with no plan info.
 */
package com.beldemex.app.view.schedule

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.detail.PlanInfo
import com.beldemex.app.view.LeaseDetailActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LeaseScheduleDetailActivityTest : AppTest() {

    /** The date that many days from today, in the notices' Korean form. */
    private fun day(fromToday: Int): String =
        SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA).format(Calendar.getInstance().apply { add(Calendar.DATE, fromToday) }.time)

    private fun from() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Starts the screen with an empty PlanInfo and the given start date, and returns only the
     * D-day label.
     */
    private fun dday(startDate: String): String {
        val from = from()
        LeaseScheduleDetailActivity.start(from, PlanInfo("", "", "", emptyList()), "공고", startDate)
        val screen = Robolectric.buildActivity(LeaseScheduleDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        return screen.findViewById<TextView>(R.id.ddayTextView).text.toString()
    }

    @Test
    fun scheduleButtonShowsPlanDatesDdayAndSupplyRows() {
        // Notice 7101 has a plan date 5 days ago and a lottery in 60 days. It has two supply types
        // whose schedules start in 10 and 13 days.
        writeData(
            "detail/lease-item-7101.json",
            """{"articleDetailLink":"https://www.example.com/n","articleTitle":"다산 행복주택",
            "basicInfo":{"corporation":"LH","leaseType":"행복주택","target":[]},"danjiInfos":[],
            "planInfo":{"lotteryDate":"${day(60)}","planDate":"${day(-5)}","planNoticeInfo":"일정은 바뀔 수 있습니다.","supplyInfos":[
            {"conditions":[{"title":"일정","description":"${day(10)} ~ ${day(12)}"},{"title":"자격","description":""}],"priority":"80%","supplyType":"우선공급"},
            {"conditions":[{"title":"일정","description":"${day(13)} ~ ${day(14)}"}],"priority":"20%","supplyType":"일반공급"}]}}"""
        )
        val from = from()
        LeaseDetailActivity.start(from, "7101")
        val detail = Robolectric.buildActivity(LeaseDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The schedule button needs the loaded detail, which carries the plan info passed to the
        // next screen.
        idleUntil { detail.leaseDetailRes != null }
        detail.findViewById<TextView>(R.id.showLeaseDetailScheduleButton).performClick()
        val screen = Robolectric.buildActivity(LeaseScheduleDetailActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()

        val shown = texts(screen)
        // "D - 10" matches the first supply's schedule start, ten days ahead, which the share text
        // below also names as the start date.
        listOf("다산 행복주택", "D - 10", day(10), day(-5), day(60), "일정은 바뀔 수 있습니다.").forEach { assertTrue("shows $it", it in shown) }
        val rows = screen.findViewById<LinearLayoutCompat>(R.id.leaseScheduleDetailContentLayout).children.toList()
        // Only ScheduleItemView children are counted: one per supply info, so two here.
        assertEquals(2, rows.filterIsInstance<ScheduleItemView>().size)
        // The row header joins the supply type and its priority with a space.
        assertEquals("우선공급 80%", texts(rows[0])[0])
        // Each condition shows as its title, a newline and its description, with a blank line
        // between conditions. The empty 자격 description shows as "-".
        assertTrue(texts(rows[0])[1].startsWith("일정\n${day(10)} ~ ${day(12)}\n\n자격\n-"))

        screen.findViewById<FloatingActionButton>(R.id.showNoticeDetailFab).performClick()
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps a text that starts with the notice title and the start date ten days
        // ahead.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("다산 행복주택 모집 시작일은 ${day(10)} 입니다."))
        screen.findViewById<ImageView>(R.id.thirdBannerView).performClick()
        // The banner opens a market URI for the package it names.
        assertEquals("market://details?id=com.third.newcity", shadowOf(screen).nextStartedActivity.dataString)
        screen.findViewById<ImageView>(R.id.backButtonImageView).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun ddayCountsWholeDaysUntilTheStartDate() {
        // A start date of tomorrow gives "D - 1".
        assertEquals("D - 1", dday(day(1)))
        // Today's date is no longer counted down and gives the in-progress-or-ended label.
        assertEquals("현재 진행중 또는 종료됨", dday(day(0)))
        // A start date that is not a date gives the label telling the user to check the notice.
        assertEquals("공고문 확인", dday("추후 공지"))
    }

    @Test
    fun withoutPlanInfoToastsAndFinishes() {
        launchMain() // its observer shows the shared view model's toasts
        // The intent has no extras, so there is no plan info: the screen toasts and finishes
        // during setup.
        val screen = Robolectric.buildActivity(LeaseScheduleDetailActivity::class.java, Intent(context, LeaseScheduleDetailActivity::class.java)).setup().get()
        assertEquals("일정정보가 존재하지 않습니다.", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
