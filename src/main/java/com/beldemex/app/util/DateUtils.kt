/*
 * Formats and parses dates with three shared SimpleDateFormat patterns: dash-separated, compact
 * yyyyMMdd, and a Korean-locale pattern with 년/월/일 markers. The Korean pattern also serves as the
 * validity check. calculateDday and parseStartDateAndEndDate run isYYYY_MM_DD_FORMAT on a string
 * before they use it. When given null, the format helpers use the current date.
 */
package com.beldemex.app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil

val yyyy_mm_dd_format = SimpleDateFormat("yyyy-MM-dd")

val yyyyMmDd_format = SimpleDateFormat("yyyyMMdd")

val yyyyMmDd_kr_format = SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA)

object DateUtils {

    // Builds 14 compact date strings. Today comes first, then each earlier day back to 13 days
    // ago, each from a fresh Calendar set to now.
    fun getYyyyMmDdList(): ArrayList<String> {
        var presentDate: Date
        val resultList = ArrayList<String>()
        for (i in 0 until 14) {
            val cal = Calendar.getInstance()
            presentDate = Date()
            cal.time = presentDate
            cal.add(Calendar.DATE, -i)
            resultList.add(yyyyMmDd_format.format(cal.time))
        }


        return resultList
    }



    fun yyyy_Mm_Dd(date: Date?): String =  yyyy_mm_dd_format.format(date ?: Date())

    fun yyyy_Mm_Dd_KR(date: Date?): String =  yyyyMmDd_kr_format.format(date ?: Date())

    fun chagneYyyymmddToDate(date: String?) =  yyyyMmDd_format.parse(date ?: "")

    fun chagneYyyymmddKRToDate(date: String?) =  yyyyMmDd_kr_format.parse(date ?: "")

    fun getYyyyMmDdFromToday(beforeDayCount: Int) : String{
        val cal = Calendar.getInstance()
        val presentDate = Date()
        cal.time = presentDate
        cal.add(Calendar.DATE, -beforeDayCount)
        return yyyyMmDd_format.format(cal.time)

    }

    // Returns the days from now to the Korean-format date, rounded up, or null if the date doesn't
    // parse. At noon, a target midnight 2.5 days ahead gives ceil(2.5) = 3, and one 1.5 days past
    // gives ceil(-1.5) = -1.
    fun calculateDday(date : String) : Int?{
        return if(isYYYY_MM_DD_FORMAT(date)){
            ceil(((yyyyMmDd_kr_format.parse(date)).time - Date().time ) / ( 24 * 60 * 60 * 1000.0 )).toInt()

        }else{
            null
        }

    }

     // 계약 시작일 와 종료일 파싱
    fun parseStartDateAndEndDate(target : String) : Pair<String,String> {

        // Index 28 must exist, because each slice below is 13 characters, the length the Korean
        // pattern yields with two-digit month and day.
        if(target.length < 29) {
            println("low")
            return  "" to ""
        }

        // Characters 13 to 15 between the slices are skipped. A slice that fails the check stays
        // empty, and the other is still returned.
        val startTarget = target.substring(0..12)
        val endTarget = target.substring(16..28)

        var start = ""
        var end =""


        if(isYYYY_MM_DD_FORMAT(startTarget)){
            start = startTarget

        }

        if(isYYYY_MM_DD_FORMAT(endTarget)){
            end = endTarget

        }
        println("start : $start, end : $end")

        return start to end

    }

    fun isYYYY_MM_DD_FORMAT(dateStr: String): Boolean {
        return try {
            val sdf = SimpleDateFormat("yyyy년 MM월 dd일", Locale.KOREA)
            sdf.parse(dateStr)
            true
        } catch (e: Exception) {
            false
        }
    }
}
