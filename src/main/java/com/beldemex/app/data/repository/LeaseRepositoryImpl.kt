/*
 * Implements LeaseRepository by forwarding each call to one of three API clients, running every
 * call inside withContext(Dispatchers.IO) so the request work happens on the IO dispatcher rather
 * than the caller's thread. Lease detail, main, choice, news, video and supply-plan data come from
 * AwsLeaseApi. New sale listings for a month range come from BunyangApi. Subscription detail
 * lookups go to ChungYakApi. No state is kept and nothing is cached, so each call reaches its API
 * again, and any exception an API throws propagates to the caller through withContext.
 */
package com.beldemex.app.data.repository

import com.beldemex.app.bunyang.NewBunyangItemRes
import com.beldemex.app.data.AwsLeaseApi
import com.beldemex.app.data.BunyangApi
import com.beldemex.app.data.ChungYakApi
import com.beldemex.app.data.leaseitem.detail.LeaseDetailRes
import com.beldemex.app.data.leaseitem.main.LeaseMainRes
import com.beldemex.app.data.leaseitem.main.MyHomeChoice
import com.beldemex.app.data.news.NewsData
import com.beldemex.app.data.supply.YearSupplyRes
import com.beldemex.app.data.yt.YtRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The three injected API clients are the only state; each method uses exactly one of them.
 */
class LeaseRepositoryImpl(
    private val leaseApi: AwsLeaseApi,
    private val bunyangApi: BunyangApi,
    private val chungYakApi: ChungYakApi
) : LeaseRepository {

    override suspend fun loadDetail(pblancNo: String): LeaseDetailRes = withContext(Dispatchers.IO) {
        leaseApi.loadDetail(pblancNo)
    }

    override suspend fun loadMain(): LeaseMainRes = withContext(Dispatchers.IO) {
        leaseApi.loadMain()
    }

    override suspend fun loadMyChoice(): MyHomeChoice = withContext(Dispatchers.IO) {
        leaseApi.loadMyChoice()
    }

    override suspend fun loadNews(): NewsData = withContext(Dispatchers.IO) {
        leaseApi.loadNews()
    }

    override suspend fun loadYt(): YtRes = withContext(Dispatchers.IO) {
        leaseApi.loadYt()
    }

    /**
     * The repository name differs from the API name here; it forwards to loadSupplyPlan with no
     * arguments.
     */
    override suspend fun loadYearlySupplyPlan(): YearSupplyRes = withContext(Dispatchers.IO) {
        leaseApi.loadSupplyPlan()
    }


    override suspend fun getNewAPTBunyangInfo(
        startmonth: String?,
        endmonth: String?
    ): NewBunyangItemRes = withContext(Dispatchers.IO) {
        // Both month bounds are nullable and handed to the API unchanged, null included; no range
        // check or formatting happens here.
        bunyangApi.getNewBunyangInfo(startmonth, endmonth)
    }

    override suspend fun getNewOfficetelBunyangInfo(
        startmonth: String?,
        endmonth: String?
    ): NewBunyangItemRes = withContext(Dispatchers.IO) {
        bunyangApi.getNewOfficetelBunyangInfo(startmonth, endmonth)
    }

    override suspend fun getNewNoRankingBunyangInfo(
        startmonth: String?,
        endmonth: String?
    ): NewBunyangItemRes = withContext(Dispatchers.IO) {
        bunyangApi.getNewNoRankingBunyangInfo(startmonth, endmonth)
    }

    override suspend fun getChungYakAPTDetailInfo(
        houseManageNo: Int,
        pblancNo: Int
    ): String = withContext(Dispatchers.IO) {
        // The result is whatever String the API returns; this layer does no parsing, so callers
        // must interpret it.
        chungYakApi.getChungYakAPTInfo(houseManageNo, pblancNo)
    }

    override suspend fun getChungYakNoRankingDetailInfo(
        houseManageNo: Int,
        pblancNo: Int
    ): String = withContext(Dispatchers.IO) {
        chungYakApi.getChungYakNoRankingInfo(houseManageNo, pblancNo)
    }

    override suspend fun getChungYakOfficetelDetailInfo(
        houseManageNo: Int,
        pblancNo: Int,
        houseSecd: String
    ): String = withContext(Dispatchers.IO) {
        // Only the officetel detail call takes houseSecd; it is passed through unchanged.
        chungYakApi.getChungYakOfficetelInfo(houseManageNo, pblancNo, houseSecd)
    }



}
