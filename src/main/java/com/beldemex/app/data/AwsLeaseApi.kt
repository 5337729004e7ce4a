/*
 * Retrofit endpoints that fetch static JSON files under main/, detail/ and news/ paths relative to
 * the client's base URL. Only the app config returns a Call; the others are suspend functions that
 * return parsed bodies.
 */
package com.beldemex.app.data

import com.beldemex.app.data.leaseitem.detail.LeaseDetailRes
import com.beldemex.app.data.leaseitem.main.LeaseMainRes
import com.beldemex.app.data.leaseitem.main.MyHomeChoice
import com.beldemex.app.data.news.NewsData
import com.beldemex.app.data.supply.YearSupplyRes
import com.beldemex.app.data.yt.YtRes

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface AwsLeaseApi {
    @GET("main/manage_ads.json")
    fun getAppConfig(): Call<AppConfig>

    @GET("main/lease_main_list.json")
    suspend fun loadMain(): LeaseMainRes

    @GET("main/myselecthouse.json")
    suspend fun loadMyChoice(): MyHomeChoice

    @GET("main/year-plan.json")
    suspend fun loadSupplyPlan(): YearSupplyRes

    @GET("main/yt_channel.json")
    suspend fun loadYt(): YtRes

    /**
     * pblancNo goes into the file name, so "123" requests detail/lease-item-123.json.
     */
    @GET("detail/lease-item-{pblancNo}.json")
    suspend fun loadDetail(
        @Path("pblancNo") pblancNo: String
    ): LeaseDetailRes

    @GET("news/lease_news.json")
    suspend fun loadNews(): NewsData
}
