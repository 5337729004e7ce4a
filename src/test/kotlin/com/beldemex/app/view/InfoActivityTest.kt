/*
 * Drives the info screen under Robolectric, started through its own start function, and checks its
 * two outbound links and its area calculator dialog. Each link tap is checked through the next
 * intent the activity started. The calculator is checked by typing into its two fields and reading
 * the result view paired with each.
 */
package com.beldemex.app.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.beldemex.app.AppTest
import com.beldemex.app.R
import com.beldemex.app.startedBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InfoActivityTest : AppTest() {

    private fun start() = startedBy<InfoActivity> { InfoActivity.startActivity(it) }

    @Test
    fun linksOpenTheGuidePageAndTheOtherApp() {
        val activity = start()
        // Both links are checked through the data URI of the intent the tap starts, so no browser
        // or store has to exist under Robolectric.
        activity.findViewById<View>(R.id.happyTextView).performClick()
        assertEquals(
            "https://static.example/web/out/html/lease/happy.html",
            shadowOf(activity).nextStartedActivity.dataString
        )
        activity.findViewById<View>(R.id.thirdCityView).performClick()
        assertEquals("market://details?id=com.third.newcity", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun calculatorConvertsBothWaysAndRejectsBadInput() {
        val activity = start()
        activity.findViewById<TextView>(R.id.calculatorImageView).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val pyeong = dialog.findViewById<EditText>(R.id.PyungtoMsqureEditTextView)
        val pyeongResult = dialog.findViewById<TextView>(R.id.PyungtoMsqureTextView)
        val metres = dialog.findViewById<EditText>(R.id.MsquretoPyungEditTextView)
        val metresResult = dialog.findViewById<TextView>(R.id.MsquretoPyungTextView)

        // Results follow the text as it changes, with no button press. The asserted values fit
        // 3.3058㎡ per pyeong: 10 × 3.3058 = 33.058, and 84 / 3.3058 ≈ 25.41.
        pyeong.setText("10")
        assertEquals("= 약 33.058㎡", pyeongResult.text.toString())
        metres.setText("84")
        assertEquals("= 약 25.41평", metresResult.text.toString())
        // Non-numeric text and an empty field both replace the number with the same message.
        pyeong.setText("십")
        assertEquals("계산할 수 없습니다.", pyeongResult.text.toString())
        metres.setText("")
        assertEquals("계산할 수 없습니다.", metresResult.text.toString())

        dialog.findViewById<View>(R.id.closeImageView).performClick()
        assertFalse(dialog.isShowing)
    }
}
