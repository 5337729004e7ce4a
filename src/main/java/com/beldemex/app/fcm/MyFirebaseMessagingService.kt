/*
 * Receives Firebase Cloud Messaging pushes and turns their data payload into a system
 * notification. onMessageReceived initialises SharedPref, raises a stored counter and, if the
 * global notification switch is on, passes eight data fields to sendNotification. sendNotification
 * picks one of six cases by which fields are non-blank. The store-link, web-link and image cases
 * build the notification inline, while the text-only cases go through sendFcmMessage, which also
 * honours a per-message vibrate flag. Every path calls createOreoChannel before notify, so the
 * shared channel ID exists on Android 8 and later, and getBitmapFromURL fetches the remote image
 * for the picture cases.
 */
package com.beldemex.app.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.beldemex.app.R
import com.beldemex.app.util.SharedPref
import com.beldemex.app.view.MainActivity
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Firebase calls onMessageReceived on a worker thread, so the blocking image download in
 * getBitmapFromURL does not run on the main thread.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    private val TAG: String = "MyFirebaseMsgService"
    private val TAG2: String = "hhh"
    /**
     * Used both by every NotificationCompat.Builder and by the NotificationChannel in
     * createOreoChannel. The two must stay equal, or on Android 8+ notifications are posted to a
     * channel that does not exist.
     */
    private val CHANNEL_ID = "MessagingChannel"
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Runs on every message, before any SharedPref read below, so the counter and switches are
        // readable even when the service starts on its own.
        SharedPref.init(application)
        // The !! throws NullPointerException if the sender is absent, which ends the handler
        // before anything is counted or shown.
        Log.d(TAG, "From: " + remoteMessage.from!!)


        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)
            // handleNow only logs; the data payload is consumed by the sendNotification call
            // below, not here.
            handleNow()

        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            // The notification payload is only logged and its title and body are never displayed
            // by this code. Displayed text comes from the data map, and while the app is in the
            // background Firebase shows notification messages itself without calling this method.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification!!.body)

        }

        // The counter rises for every message that reaches this point, whether or not a
        // notification is then enabled or shown.
        SharedPref.setNotificationCount(SharedPref.getNotificationCount() + 1)
        if (SharedPref.getTotalNotificationEnabled()) {
            // Missing keys arrive as null. A message with an empty data map passes eight nulls,
            // sendNotification matches none of its branches, and nothing is shown.
            sendNotification(
                remoteMessage.data["title"],
                remoteMessage.data["content"],
                remoteMessage.data["url"],
                remoteMessage.data["marketUrl"],
                remoteMessage.data["isVibrate"],
                remoteMessage.data["siteUrl"],
                remoteMessage.data["location"],
                remoteMessage.data["pblancId"]
            )
        }
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    private fun sendNotification(
        title: String? = "", content: String? = "",
        url: String?, marketUrl: String?, isVibrate: String?,
        siteUrl : String?, location : String?, pblancId : String?
    ) {
        // Decoded once and shared as the large icon by every branch, including those handed to
        // sendFcmMessage.
        val defaultIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_lease)

        if (url != null && !url.isBlank() && marketUrl != null && !marketUrl.isBlank()) {
                val intent = Intent(Intent.ACTION_VIEW)
                // marketUrl is treated as a package id and appended to the market scheme, so a
                // value like com.example.app opens that package's store page in whatever app
                // handles market URIs.
                intent.data = Uri.parse("market://details?id=$marketUrl")

                // With the request code fixed at 0, two notifications whose intents have the same
                // action and URI share one PendingIntent record.
                val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                val notificationBuilder: NotificationCompat.Builder =
                    NotificationCompat.Builder(this, CHANNEL_ID)

                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                notificationBuilder.setSmallIcon(R.mipmap.ic_notification).setLargeIcon(defaultIcon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setStyle(NotificationCompat.BigTextStyle())
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
                // Constructing BigPictureStyle with the builder attaches it, and setStyle below
                // replaces the BigTextStyle from the chain, so this branch shows the picture
                // layout.
                val style = NotificationCompat.BigPictureStyle(notificationBuilder)
                style.setBigContentTitle(title)
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                // The download is synchronous, and on any IOException getBitmapFromURL returns
                // null instead of throwing.
                style.bigPicture(getBitmapFromURL(url))
                notificationBuilder.setStyle(style)

                val notificationManager: NotificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Runs before notify on every post, because on Android 8+ a notification sent to a
                // channel that was never created is not shown.
                createOreoChannel()

                // The ID is the epoch milliseconds truncated to Int (low 32 bits, possibly
                // negative). Posts in different milliseconds therefore get different IDs and stack
                // rather than replace one another.
                notificationManager.notify(System.currentTimeMillis().toInt() /* ID of notification */, notificationBuilder.build())
        }
        else if (marketUrl != null && !marketUrl.isBlank()) {

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=$marketUrl")

                val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
                val notificationBuilder: NotificationCompat.Builder =
                    NotificationCompat.Builder(this, CHANNEL_ID)

                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                notificationBuilder.setSmallIcon(R.mipmap.ic_notification).setLargeIcon(defaultIcon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setStyle(NotificationCompat.BigTextStyle())
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)


                val notificationManager: NotificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                createOreoChannel()

                notificationManager.notify(System.currentTimeMillis().toInt() /* ID of notification */, notificationBuilder.build())

        }
        else if (siteUrl != null && !siteUrl.isBlank()) {

            val intent = Intent(Intent.ACTION_VIEW)
            // siteUrl is parsed exactly as given with no scheme added, so it needs one such as
            // https for a browser to handle it.
            intent.data = Uri.parse(siteUrl)

            val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(this, CHANNEL_ID)

            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            notificationBuilder.setSmallIcon(R.mipmap.ic_notification).setLargeIcon(defaultIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setStyle(NotificationCompat.BigTextStyle())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)


            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            createOreoChannel()

            notificationManager.notify(System.currentTimeMillis().toInt() /* ID of notification */, notificationBuilder.build())

        }

        else if (url != null && !url.isBlank()) {

            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(this@MyFirebaseMessagingService, CHANNEL_ID)
            // CLEAR_TOP closes any activities above an existing MainActivity and brings it
            // forward. No extras are added, so url serves only as the picture source here.
            val intent = Intent(this@MyFirebaseMessagingService, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

            val pendingIntent = PendingIntent.getActivity(
                this@MyFirebaseMessagingService,
                System.currentTimeMillis().toInt() /* Request code */,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            notificationBuilder.setSmallIcon(R.mipmap.ic_notification).setLargeIcon(defaultIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(NotificationCompat.BigTextStyle())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
            val style = NotificationCompat.BigPictureStyle(notificationBuilder)
            style.setBigContentTitle(title)
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            style.bigPicture(getBitmapFromURL(url))
            notificationBuilder.setStyle(style)
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            createOreoChannel()

            notificationManager.notify(
                System.currentTimeMillis().toInt(),
                notificationBuilder.build()
            )

        } else if (title != null && !title.isBlank() && content != null && !content.isBlank() && location != null && !location.isBlank()) {

            // Each region is a separate if, not else-if, but the literals all differ, so a
            // location matches at most one and at most one notification is posted. A location
            // matching no literal, or whose region switch is off, posts nothing. Comparison is
            // exact, and the preference keys are used as written, e.g. "GYEONGBUK" in capitals.
            if (SharedPref.getLocationNotificationEnabled("seoul") && location == "서울특별시") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("gyeongi") && location == "경기도") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("incheon") && location == "인천광역시") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("ganwon") && location == "강원도") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("GYEONGBUK") && location == "경상북도") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("GYEONGNAM") && location == "경상남도") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("busan") && location == "부산광역시") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("daegu") && location == "대구광역시") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("gungju") && location == "광주광역시") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("ulsan") && location == "울산광역시") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("daejeon") && location == "대전광역시") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("sejong") && location == "세종특별자치시") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("jeonbuk") && location == "전라북도") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("jeonnam") && location == "전라남도") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("jeju") && location == "제주도") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("chungnam") && location == "충청남도") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }
            if (SharedPref.getLocationNotificationEnabled("chungbuk") && location == "충청북도") {
                sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
            }

        }

       else if (title != null && !title.isBlank() && content != null && !content.isBlank() && (location == null || location.isBlank() )) {
        // Reached when title and content are non-blank and location is null or blank; the message
        // is shown regardless of the regional switches. If title or content is blank, every branch
        // fails and nothing is posted.
        sendFcmMessage(R.mipmap.ic_notification, defaultIcon, title, content, isVibrate, pblancId)
        }

        }

    /**
     * Builds a tap-to-open-MainActivity notification for the two text-only cases of
     * sendNotification, using the given small and large icons.
     */
    private fun sendFcmMessage(
        androidIcon: Int,
        defaultIcon: Bitmap,
        title: String?,
        content: String?,
        isVibrate: String?,
        pblancId : String?
    ) {
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this@MyFirebaseMessagingService, CHANNEL_ID)
        val intent = Intent(this@MyFirebaseMessagingService, MainActivity::class.java)

        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        // A request code per message keeps each one-shot intent its own; FLAG_ONE_SHOT lets a tap
        // fire it once and FLAG_IMMUTABLE is required when targeting Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            this@MyFirebaseMessagingService,
            System.currentTimeMillis().toInt() /* Request code */,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        notificationBuilder.setSmallIcon(androidIcon).setLargeIcon(defaultIcon)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle())
            .setContentText(content)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        // Only the exact lowercase "true" raises priority and sets the sound, so "True", "1" or
        // null leave the default priority and no sound. On Android 8+ importance and sound come
        // from the channel instead, so the flag mainly matters on older versions.
        if (isVibrate == "true") {
            notificationBuilder
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
        }
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        createOreoChannel()

        notificationManager.notify(
            System.currentTimeMillis().toInt(),
            notificationBuilder.build()
        )
    }

    private fun createOreoChannel() {

        // Channels exist only from Android 8 (API 26); below that, the builder priority and sound
        // are used directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(
                NotificationManager::class.java
            )

            if (notificationManager != null) {
                // Re-creating an existing channel ID leaves its importance and vibration as first
                // created or as the user changed them; only its name can be updated. Changing
                // IMPORTANCE_HIGH here therefore has no effect on installs where the channel
                // already exists.
                val channel = NotificationChannel(
                    CHANNEL_ID, "Default",
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.enableVibration(true)
                notificationManager.createNotificationChannel(channel)
            }

        }

    }

    /**
     * A null src returns null. Only IOException is caught, so a response that is not an image
     * simply decodes to null; the stream is closed and the connection released after decoding.
     */
    private fun getBitmapFromURL(src: String?): Bitmap? {
        if (src == null) return null
        return try {
            // MalformedURLException extends IOException, so a src that is not a valid URL is also
            // caught below and yields null.
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input: InputStream = connection.inputStream
            input.use { BitmapFactory.decodeStream(it) }.also { connection.disconnect() }
        } catch (e: IOException) {
            null
        }
    }

    override fun onNewToken(s: String) {
        // The refreshed token is only forwarded to the superclass; it is neither stored nor sent
        // anywhere by this class.
        super.onNewToken(s)

    }
}
