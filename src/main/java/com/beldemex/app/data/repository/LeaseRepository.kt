/*
 * Declares suspending loaders for the main lease screen, videos, choices, details, news, yearly
 * supply plans and subscription announcements, so every call must run inside a coroutine.
 */
package com.beldemex.app.data.repository

import com.beldemex.app.bunyang.NewBunyangItemRes
import com.beldemex.app.data.leaseitem.detail.LeaseDetailRes
import com.beldemex.app.data.leaseitem.main.LeaseMainRes
import com.beldemex.app.data.leaseitem.main.MyHomeChoice
import com.beldemex.app.data.news.NewsData
import com.beldemex.app.data.supply.YearSupplyRes
import com.beldemex.app.data.yt.YtRes

import retrofit2.http.Query

interface LeaseRepository {
    suspend fun loadMain() : LeaseMainRes
    suspend fun loadYt() : YtRes
    suspend fun loadMyChoice() : MyHomeChoice
    /**
     * pblancNo is a String here, while the detail lookups below take it as an Int.
     */
    suspend fun loadDetail(pblancNo:String) : LeaseDetailRes
    suspend fun loadNews() : NewsData
    suspend fun loadYearlySupplyPlan() : YearSupplyRes
    /**
     * startmonth and endmonth are the GTE and LTE bounds on RCRIT_PBLANC_DE; both are nullable.
     */
    suspend fun getNewAPTBunyangInfo(@Query("cond[RCRIT_PBLANC_DE::GTE]") startmonth: String?, @Query("cond[RCRIT_PBLANC_DE::LTE]") endmonth: String?): NewBunyangItemRes
    suspend fun getNewNoRankingBunyangInfo(@Query("cond[RCRIT_PBLANC_DE::GTE]") startmonth: String?, @Query("cond[RCRIT_PBLANC_DE::LTE]") endmonth: String?): NewBunyangItemRes
    suspend fun getNewOfficetelBunyangInfo(@Query("cond[RCRIT_PBLANC_DE::GTE]") startmonth: String?, @Query("cond[RCRIT_PBLANC_DE::LTE]") endmonth: String?): NewBunyangItemRes
    /**
     * Returns a nullable String rather than a parsed response; the officetel variant also needs
     * houseSecd.
     */
    suspend fun getChungYakAPTDetailInfo(houseManageNo: Int, pblancNo: Int): String?
    suspend fun getChungYakNoRankingDetailInfo(houseManageNo: Int, pblancNo: Int): String?
    suspend fun getChungYakOfficetelDetailInfo(houseManageNo: Int, pblancNo: Int, houseSecd: String): String?

}
