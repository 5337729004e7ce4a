/*
 * Formats dates as text in three patterns and builds day strings counted back from the current
 * date. Every function uses the shared top-level formatter instances declared below.
 */
package com.beldemex.app.bunyang

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

val yyyy_mm_dd_format = SimpleDateFormat("yyyy-MM-dd")
val yyyyMmDd_format = SimpleDateFormat("yyyyMMdd")
val yyyyMmDd_kr_format = SimpleDateFormat("yyyy년 MM월 dd일")

object DateUtils {
    // Returns 14 entries, newest first, each as yyyyMMdd: index 0 is today and index 13 is
    // thirteen days earlier.
    fun getYyyyMmDdList(): ArrayList<String> {
        val list = arrayListOf<String>()
        repeat(14) {
            val calendar = Calendar.getInstance().apply {
                time = Date()
            }
            calendar.add(Calendar.DATE, -it)
            list.add(yyyyMmDd_format.format(calendar.time))
        }

        return list
    }

    // A null date formats the current moment instead.
    fun yyyy_Mm_Dd(date: Date?) = yyyy_mm_dd_format.format(date ?: Date())

    fun yyyy_Mm_Dd_KR(date: Date?) = yyyyMmDd_kr_format.format(date ?: Date())


    // Calendar.add rolls over month and year, so going back 5 days from the 3rd lands in the
    // previous month.
    fun getYyyyMmDdFromToday(beforeDayCount: Int): String {
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.DATE, -beforeDayCount)
        return yyyyMmDd_format.format(cal.time)
    }

    fun getYyyy_MmDdFromToday(beforeDayCount: Int): String {
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.add(Calendar.DATE, -beforeDayCount)
        return yyyy_mm_dd_format.format(cal.time)
    }
}
