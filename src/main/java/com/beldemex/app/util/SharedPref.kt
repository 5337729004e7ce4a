/*
 * Keeps app settings and counters in one private SharedPreferences file reached through static
 * companion methods. init must receive the Application before any getter or setter runs, because
 * the file is opened lazily on first use from that stored context. Setters write with apply-style
 * edits, so values land in memory at once and on disk later. Besides fixed keys, callers can store
 * values under arbitrary keys such as dates or location names, which share the same file.
 */
package com.beldemex.app.util

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.text.SimpleDateFormat
import java.util.Date

class SharedPref {
    companion object {

        // SharedPreferences 관리 해주는 클래스
        private const val USER_ID_KEY = "user_id_key"

        private const val PUSH_TOKEN_KEY = "push_token_key"

        private val MSG_NOTI_ENABLED = "msg_noti_enabled"

        private const val ALARM_ID_KEY = "alarm_id_key"

        private const val NOTI_COUNT = "noti_count"

        private const val CLICK_DATE = "click_date"

        private const val IS_FIRST_LAUNCH = "is_first_launch"

        private const val IS_CLICK_REVIEW = "is_click_review"

        private const val AD_COUNT_KEY = "adcount"

        private val IS_FIRST_ADS = "is_first_ads"

        /**
         * Set only by init and read once, when prefs is first created.
         */
        private var context: Context? = null

        fun init(context: Application) {
            this.context = context
        }

        // init 이후 처음 사용할 때 지연 생성
        private val prefs: SharedPreferences by lazy {
            // Throws if init has not run; the lazy delegate does not cache the failure, so a later
            // access after init still succeeds. The file name is the simple name of the companion
            // object's class.
            context?.getSharedPreferences(javaClass.simpleName, Context.MODE_PRIVATE) ?: throw IllegalStateException("Context was not initialized. Call Preferences.init(context) before using it")
        }

        fun saveUser(userId: Long) = prefs.edit {
            putLong(USER_ID_KEY, userId)
        }

        fun isClickReview() : Boolean {
            return prefs.getBoolean(IS_CLICK_REVIEW, false)
        }

        fun setClickReview() = prefs.edit {
            putBoolean(IS_CLICK_REVIEW, true)
        }

        fun isFirstLaunch() : Boolean {
            // Returns true until setIsNotFirstLaunch has been called once.
            return prefs.getBoolean(IS_FIRST_LAUNCH, true)
        }

        fun setIsNotFirstLaunch() = prefs.edit {
            putBoolean(IS_FIRST_LAUNCH, false)
        }

        fun getUserId(): Long {
            return prefs.getLong(USER_ID_KEY, 0L)
        }

        fun savePushToken(pushToken: String) = prefs.edit {
            putString(PUSH_TOKEN_KEY, pushToken)
        }

        fun getPushToken(): String? {
            // An unsaved token comes back as an empty string.
            return prefs.getString(PUSH_TOKEN_KEY, "")
        }

        fun setLocationNotificationEnabled(key: String, isChecked: Boolean) = prefs.edit{
            putBoolean(key, isChecked)
        }

        fun getLocationNotificationEnabled(key: String): Boolean{
            // Any key not yet stored counts as enabled.
            return prefs.getBoolean(key, true)
        }

        fun setTotalNotificationEnabled(isChecked: Boolean) = prefs.edit {
            putBoolean(MSG_NOTI_ENABLED, isChecked)
        }

        fun getTotalNotificationEnabled(): Boolean {
            return prefs.getBoolean(MSG_NOTI_ENABLED, true)
        }

        fun setNotificationCount(count: Int) = prefs.edit {
            // Stores one more than the argument, e.g. passing a getNotificationCount() result of 3
            // saves 4.
            val c = count + 1
            putInt(NOTI_COUNT, c)
        }

        fun getNotificationCount(): Int {
            return prefs.getInt(NOTI_COUNT, 0)
        }

        fun clearNotificationCount() = prefs.edit {
            remove(NOTI_COUNT)
        }

        fun setRedDotClickDate(date: String) = prefs.edit {
            putString(CLICK_DATE, date)
        }

        fun getRedDotClickDate(): String? {
            return prefs.getString(CLICK_DATE, "")
        }

        fun isFirstAds() : Boolean {
            return prefs.getBoolean(IS_FIRST_ADS, true)
        }

        fun setIsNotFirstAds() = prefs.edit {
            putBoolean(IS_FIRST_ADS, false)
        }

        fun canShowAd(showCount: Int) : Boolean {
            val count = prefs.getInt(AD_COUNT_KEY, 0)

            // Counts calls and returns true once the stored counter exceeds showCount, then resets
            // it. With showCount 2, calls see 0, 1 and 2 and return false, the fourth sees 3,
            // returns true and stores 0, so an ad is allowed every fourth call.
            return if (count > showCount) {
                prefs.edit {
                    putInt(AD_COUNT_KEY, 0)
                }
                true
            } else {
                prefs.edit {
                    putInt(AD_COUNT_KEY, count+1)
                }
                false
            }
        }

        fun saveIntValueForDate(date: String, value: Int) {
            // The date string itself is the key, in the same file as the fixed keys above.
            val key = date
            prefs.edit().putInt(key, value).apply()
        }

        fun getIntValueForDate(date: String, defaultValue: Int): Int {
            val key = date
            return prefs.getInt(key, defaultValue)
        }

        fun saveLongValueForDate(date: String, value: Long) {
            val key = date
            prefs.edit().putLong(key, value).apply()
        }

        fun getLongValueForDate(date: String, defaultValue: Long): Long {
            val key = date
            return prefs.getLong(key, defaultValue)
        }

        fun setLastLoadAdsTime() {
            val currentTimestamp = System.currentTimeMillis()
            val editor = prefs.edit()
            editor.putLong("last_event_timestamp", currentTimestamp)
            editor.apply()
        }

        fun getLastLoadAdsTime(): Long {
            return prefs.getLong("last_event_timestamp", 0L)
        }

        private val USER_BANNER_AD_TIME_KEY = "user_banner_ad_time_key"

        fun getBannerAdTime(): Long = prefs.getLong(USER_BANNER_AD_TIME_KEY, 0L)

        fun saveBannerTime(time: Long) = prefs.edit {
            putLong(USER_BANNER_AD_TIME_KEY, time)
        }

        fun incrementAndSaveCallCountForDate(context: Context, key: String) {
            // The key is today's date in the default locale, so all calls on one day bump a single
            // counter; getCallCountForDate reads it with the same formatted string.
            val date = SimpleDateFormat("yyyy-MM-dd").format(Date())  // 현재 날짜를 "yyyy-MM-dd" 형식으로 포맷
            val currentCount = prefs.getInt(date, 0)
            val newCount = currentCount + 1
            val editor = prefs.edit()
            editor.putInt(date, newCount)
            editor.apply()
        }

        fun getCallCountForDate(context: Context, date: String): Int {
            return prefs.getInt(date, 0)
        }


    }
}
