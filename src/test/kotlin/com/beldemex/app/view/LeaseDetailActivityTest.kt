/*
 * Tests the notice detail screen, reached from the home list or from this test's own data files.
 * `open` starts the detail the way callers do and waits for its loaded response. `writeNotice`
 * writes small notices that isolate one rule each: the application period, the lottery label, the
 * move-in text and the source link. The tests read the shown text, the markers, the intents the
 * taps start and the latest toast.
 */
package com.beldemex.app.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.view.floorplan.FloorPlanActivity
import com.beldemex.app.view.schedule.LeaseScheduleDetailActivity
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.MapView
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LeaseDetailActivityTest : AppTest() {

    /** Starts the detail as its callers do, from a screen of the app. */
    private fun open(id: String, danji: String? = null): LeaseDetailActivity {
        // A bare activity acts as the caller, so the intent, extras included, is exactly what the
        // public start function builds. The detail is then built from that intent.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (danji == null) LeaseDetailActivity.start(from, id) else LeaseDetailActivity.start(from, id, danji)
        val intent = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(LeaseDetailActivity::class.java, intent).setup().get()
            .also { detail -> idleUntil { detail.leaseDetailRes != null } }
    }

    /** A small notice: one danji without downloads, the lottery text and the "일정" condition values. */
    private fun writeNotice(id: String, lottery: String, vararg schedules: String, link: String? = "https://www.example.com/n") {
        // Each schedule string becomes one condition titled "일정". With no schedules the array is
        // left empty.
        val conditions = schedules.joinToString(",") { """{"title":"일정","description":"$it"}""" }
        // A null link is written as a JSON null, because the template prints it unquoted. Any
        // other link is quoted. The first supply info carries a "자격" condition with 2020 dates.
        // The period test expects 2025 dates, so only "일정" conditions feed the application period.
        writeData(
            "detail/lease-item-$id.json",
            """{"articleDetailLink":${link?.let { "\"$it\"" }},"articleTitle":"공고 $id",
            "basicInfo":{"corporation":"LH","leaseType":"국민임대","target":["청년"]},
            "danjiInfos":[{"address":"주소 $id","name":"단지 $id"}],
            "planInfo":{"lotteryDate":"$lottery","planDate":"","planNoticeInfo":"","supplyInfos":[
            {"conditions":[{"title":"자격","description":"2020년 01월 01일 ~ 2020년 01월 02일"}],"priority":"","supplyType":""},
            {"conditions":[$conditions],"priority":"","supplyType":""}]}}"""
        )
    }

    private fun text(detail: LeaseDetailActivity, id: Int) = detail.findViewById<TextView>(id).text.toString()

    /**
     * The map arrives through a callback, so the test idles until it has it. Every overlay is cast
     * to Marker, so the screen is expected to put nothing else on this map.
     */
    private fun markers(detail: LeaseDetailActivity): List<LatLng?> {
        var map: NaverMap? = null
        detail.findViewById<MapView>(R.id.map_view).getMapAsync { map = it }
        idleUntil { map != null }
        return map!!.overlays.map { (it as Marker).position }
    }

    @Test
    fun noticeTappedOnHomeShowsItsDetail() {
        val main = launchMain()
        val list = page(main, 0).findViewById<RecyclerView>(R.id.lease_choice_recyclerView)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The detail is built from the intent the home row started, which is the same path a user
        // takes.
        val detail = Robolectric.buildActivity(LeaseDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { detail.leaseDetailRes != null }

        val shown = texts(detail)
        listOf(
            "서울 가람마을·새솔마을 행복주택 입주자 모집", "SH / 행복주택", "#청년 #신혼부부 #고령자",
            "2025년 01월 20일 ~ 2025년 01월 24일", "2025년 04월 15일", "문의처\n서울주택도시공사 0000-0000",
            "가람마을 행복주택", "총 300세대 | 모집 50세대 | 최초입주 2026년 01월", "서울특별시 중구 가람로 10"
        ).forEach { assertTrue("shows $it", it in shown) }
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // Only the selected danji gets a marker, so the list holds one position.
        assertEquals(listOf(LatLng(37.5665, 126.9780)), markers(detail))

        detail.findViewById<TextView>(R.id.shareBtnTextView).performClick()
        // The share tap starts a chooser, so the text sits in the wrapped intent under
        // EXTRA_INTENT.
        val share = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text opens with the bracketed corporation and lease type, a space and a newline,
        // then the title, then the application period in parentheses.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("[SH / 행복주택] \n서울 가람마을·새솔마을 행복주택 입주자 모집 (2025년 01월 20일"))
        detail.findViewById<TextView>(R.id.seeSrcButton).performClick()
        assertEquals("https://www.example.com/notice/1001", shadowOf(detail).nextStartedActivity.dataString)
        detail.findViewById<TextView>(R.id.showLeaseDetailScheduleButton).performClick()
        assertEquals(LeaseScheduleDetailActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        detail.findViewById<TextView>(R.id.floorPlanTextView).performClick()
        assertEquals(FloorPlanActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        detail.findViewById<TextView>(R.id.eventBtn).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).nextStartedActivity.action)
        detail.findViewById<ImageView>(R.id.backImageView).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun applicationDatesSpanFirstStartToLastEndElseFallBackLabel() {
        // Trace: the first dated range gives the start, 03월 02일. "추후 공지" has no range and is
        // skipped. The last range gives the end, 03월 09일. The lottery text contains 모집, so it is
        // replaced by the fixed label.
        writeNotice("7001", "모집 공고문을 확인하세요", "2025년 03월 02일 ~ 2025년 03월 04일", "추후 공지", "2025년 03월 05일 ~ 2025년 03월 09일")
        val dated = open("7001")
        assertEquals("2025년 03월 02일 ~ 2025년 03월 09일", text(dated, R.id.noticeDateTextView))
        assertEquals("모집공고문 확인", text(dated, R.id.lotteryDateTextView))

        // "2025년 3월 2일부터" has no "start ~ end" range, so the period falls back to the label.
        // Lottery text without 모집 is shown as written.
        writeNotice("7002", "공고문 확인", "2025년 3월 2일부터")
        val undated = open("7002")
        assertEquals("모집공고문 확인", text(undated, R.id.noticeDateTextView))
        assertEquals("lottery text without 모집 is kept", "공고문 확인", text(undated, R.id.lotteryDateTextView))
    }

    @Test
    fun danjiNamedInTheStartIsPreselectedElseTheFirst() {
        // The danji named at start is selected, its address is shown, and its marker is the last
        // overlay.
        val named = open("1001", "새솔마을 행복주택")
        assertEquals("새솔마을 행복주택", text(named, R.id.danjiSelectorTextView))
        assertEquals("서울특별시 서초구 새솔로 25", text(named, R.id.addressTextView))
        assertEquals(LatLng(37.4979, 127.0276), markers(named).last())

        named.findViewById<TextView>(R.id.danjiSelectorTextView).performClick()
        // Idling the main looper lets the selector sheet appear before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = ShadowDialog.getLatestDialog()
        val choices = sheet.findViewById<RecyclerView>(R.id.selectAreaRecyclerView)
        assertEquals(listOf("가람마을 행복주택", "새솔마을 행복주택"), texts(choices))
        // Picking a row closes the sheet and moves the address and the last marker to that danji.
        choices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertFalse(sheet.isShowing)
        assertEquals("서울특별시 중구 가람로 10", text(named, R.id.addressTextView))
        assertEquals(LatLng(37.5665, 126.9780), markers(named).last())

        // A name that matches no danji falls back to the first one.
        val unknown = open("1001", "없는 단지")
        assertEquals("가람마을 행복주택", text(unknown, R.id.danjiSelectorTextView))
    }

    @Test
    fun danjiWithoutMoveInDateShowsNoMoveInPart() {
        // With no schedules, and a danji that has only an address and a name, the info line comes
        // out empty.
        writeNotice("7005", "")
        assertEquals("", text(open("7005"), R.id.infoTextView))
    }

    @Test
    fun calculatorConvertsBothWaysAndRejectsText() {
        val detail = open("1002")
        detail.findViewById<TextView>(R.id.calculatorImageView).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val pyeong = dialog.findViewById<EditText>(R.id.PyungtoMsqureEditTextView)
        // Both fields are filled before either result is read, so each result is shown to depend
        // only on its own field.
        pyeong.setText("10")
        dialog.findViewById<EditText>(R.id.MsquretoPyungEditTextView).setText("84")
        assertEquals("= 약 33.058㎡", dialog.findViewById<TextView>(R.id.PyungtoMsqureTextView).text.toString())
        assertEquals("= 약 25.41평", dialog.findViewById<TextView>(R.id.MsquretoPyungTextView).text.toString())
        // Text with a Korean numeral and a space is rejected like any other non-number.
        pyeong.setText("십 평")
        assertEquals("계산할 수 없습니다.", dialog.findViewById<TextView>(R.id.PyungtoMsqureTextView).text.toString())
    }

    @Test
    fun invalidOrMissingSourceLinkAndMissingPdfToast() {
        launchMain() // its observer shows the shared view model's toasts
        // "링크 없음" is not a URL and 7004 has no link at all, and both end in the same toast.
        writeNotice("7003", "", link = "링크 없음")
        writeNotice("7004", "", link = null)
        val source = "해당 공고는 모집요강을 현 서비스에서 확인 할 수 없습니다."

        val invalid = open("7003")
        invalid.findViewById<TextView>(R.id.seeSrcButton).performClick()
        assertEquals(source, ShadowToast.getTextOfLatestToast())
        invalid.findViewById<TextView>(R.id.seePdfButton).performClick()
        assertEquals("해당 공고는 PDF를 불러올 수 없습니다. 모집 요강을 확인해주세요.", ShadowToast.getTextOfLatestToast())
        // Neither tap started an activity, so the toasts are the only response.
        assertNull(shadowOf(invalid).nextStartedActivity)

        open("7004").findViewById<TextView>(R.id.seeSrcButton).performClick()
        assertEquals(source, ShadowToast.getTextOfLatestToast())
    }
}
