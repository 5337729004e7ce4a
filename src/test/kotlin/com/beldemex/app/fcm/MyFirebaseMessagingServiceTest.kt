/*
 * Feeds data messages to MyFirebaseMessagingService.onMessageReceived, as FCM delivers them, and
 * inspects the notifications posted through the NotificationManager shadow. The tests cover a
 * plain text message, the branches chosen by marketUrl, siteUrl and an image url, the per-region
 * switches, and the master switch. Each receive clears the earlier notifications first, so each
 * result belongs to one message only.
 */
package com.beldemex.app.fcm

import android.app.Notification
import android.app.NotificationManager
import androidx.core.os.bundleOf
import com.beldemex.app.AppTest
import com.beldemex.app.util.SharedPref
import com.beldemex.app.view.MainActivity
import com.beldemex.app.view.PushSettingActivity.Companion as Keys
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest : AppTest() {

    private val manager get() = context.getSystemService(NotificationManager::class.java)

    /**
     * The master switch must be on, or the service posts nothing at all, as the last test shows.
     */
    @Before
    fun switchesOn() {
        SharedPref.setTotalNotificationEnabled(true)
    }

    /** Delivers a data message as FCM does and returns the notifications it posted. */
    private fun receive(vararg data: Pair<String, String>): List<Notification> {
        // Clearing first means the list returned holds only this message's notifications.
        manager.cancelAll()
        // Robolectric builds and creates a fresh service for each message.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // The bundle carries the topic sender under "from" and the data pairs as the message's
        // data.
        service.onMessageReceived(RemoteMessage(bundleOf("from" to "/topics/lease", *data)))
        return shadowOf(manager).allNotifications
    }

    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
    private val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
    /**
     * savedIntent is the intent the notification's PendingIntent would start on tap.
     */
    private val Notification.opens get() = shadowOf(contentIntent).savedIntent
    /**
     * The template class name ends in BigPictureStyle when the notification shows a picture.
     */
    private val Notification.hasPicture get() = extras.getString(Notification.EXTRA_TEMPLATE)!!.endsWith("BigPictureStyle")

    @Test
    fun textMessagePostsItsTitleAndContentOpeningTheApp() {
        // A title with content gives exactly one notification, which opens MainActivity.
        val posted = receive("title" to "새 공고", "content" to "행복주택 모집")

        val notification = posted.single()
        assertEquals("새 공고", notification.title)
        assertEquals("행복주택 모집", notification.text)
        assertEquals(MainActivity::class.java.name, notification.opens.component!!.className)
        // A notification payload with a title and no body does not stop the data message.
        assertEquals(1, receive("gcm.n.e" to "1", "gcm.n.title" to "알림", "title" to "새 공고", "content" to "행복주택 모집").size)
    }

    @Test
    fun linkAndImageBranchesPostTheirNotifications() {
        // The image is served by the stub server, so the picture branch can fetch it.
        val image = server.url + "files/push.png"

        val marketWithImage = receive("title" to "앱", "content" to "c", "url" to image, "marketUrl" to "com.x", "siteUrl" to "https://site.example")
        assertEquals("market://details?id=com.x", marketWithImage.single().opens.dataString)
        assertEquals(true, marketWithImage.single().hasPicture)

        val market = receive("title" to "앱", "content" to "c", "marketUrl" to "com.x", "siteUrl" to "https://site.example")
        assertEquals("market://details?id=com.x", market.single().opens.dataString)
        assertEquals(false, market.single().hasPicture)

        // Without marketUrl, siteUrl decides the target and the title stays as sent.
        val site = receive("title" to "사이트", "content" to "c", "siteUrl" to "https://site.example", "url" to image)
        assertEquals("https://site.example", site.single().opens.dataString)
        assertEquals("사이트", site.single().title)

        // With an image and a switched-on region, the tap opens MainActivity and shows the
        // picture.
        val picture = receive("title" to "사진", "content" to "c", "url" to image, "location" to "서울특별시")
        assertEquals(MainActivity::class.java.name, picture.single().opens.component!!.className)
        assertEquals(true, picture.single().hasPicture)

        // A title without content posts nothing.
        assertEquals(0, receive("title" to "제목만").size)
    }

    @Test
    fun regionMessagePostsOnlyWhenItsSwitchIsOnAndNothingWhenMasterIsOff() {
        // Each switch key is paired with the region name sent in the location field.
        val regions = listOf(
            Keys.IS_SEOUL to "서울특별시", Keys.IS_GYEONGI to "경기도", Keys.IS_INCHEON to "인천광역시",
            Keys.IS_GANGWON to "강원도", Keys.IS_GYEONGNAM to "경상남도", Keys.IS_GYEONGBUK to "경상북도",
            Keys.IS_BUSAN to "부산광역시", Keys.IS_DAEGU to "대구광역시", Keys.IS_GUANGJU to "광주광역시",
            Keys.IS_ULSAN to "울산광역시", Keys.IS_DAEJEON to "대전광역시", Keys.IS_SEJONG to "세종특별자치시",
            Keys.IS_JEONNAM to "전라남도", Keys.IS_JEONBUK to "전라북도", Keys.IS_JEJU to "제주도",
            Keys.IS_CHUNGNAM to "충청남도", Keys.IS_CHUNGBUK to "충청북도"
        )
        // All switches are turned on first, so each step below tests one region's switch alone.
        regions.forEach { (key, _) -> SharedPref.setLocationNotificationEnabled(key, true) }
        regions.forEach { (key, region) ->
            SharedPref.setLocationNotificationEnabled(key, false)
            // The message names the region and the state, so a failure points to one switch.
            assertEquals("$region off", 0, receive("title" to "t", "content" to "c", "location" to region).size)
            SharedPref.setLocationNotificationEnabled(key, true)
            assertEquals("$region on", 1, receive("title" to "t", "content" to "c", "location" to region).size)
        }
        // A region name not in the list posts nothing even with every switch on.
        assertEquals("unknown region", 0, receive("title" to "t", "content" to "c", "location" to "어딘가").size)

        // With the master switch off, even a message without a location posts nothing.
        SharedPref.setTotalNotificationEnabled(false)
        assertEquals(0, receive("title" to "t", "content" to "c").size)
    }
}
