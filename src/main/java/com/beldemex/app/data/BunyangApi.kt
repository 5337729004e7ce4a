/*
 * Declares three Retrofit queries that each take a date range on RCRIT_PBLANC_DE. Each query is
 * fixed to page 1 with 30 results, and the service key sits in the relative URL's query string.
 */
package com.beldemex.app.data

import com.beldemex.app.bunyang.NewBunyangItemRes

import retrofit2.http.GET
import retrofit2.http.Query

private const val SERVICE_KEY =
    "YOUR_SERVICE_KEY"
interface BunyangApi {

    /**
     * Both bounds filter inclusively (GTE/LTE). Retrofit drops a null parameter, which leaves that
     * side of the range open.
     */
    @GET("getAPTLttotPblancDetail?serviceKey=${SERVICE_KEY}&page=1&perPage=30")
    suspend fun getNewBunyangInfo(
        @Query("cond[RCRIT_PBLANC_DE::GTE]") startmonth: String?,
        @Query("cond[RCRIT_PBLANC_DE::LTE]") endmonth: String?
    ): NewBunyangItemRes


    @GET("getRemndrLttotPblancDetail?serviceKey=${SERVICE_KEY}&page=1&perPage=30")
    suspend fun getNewNoRankingBunyangInfo(
        @Query("cond[RCRIT_PBLANC_DE::GTE]") startmonth: String?,
        @Query("cond[RCRIT_PBLANC_DE::LTE]") endmonth: String?
    ): NewBunyangItemRes

    @GET("getUrbtyOfctlLttotPblancDetail?serviceKey=${SERVICE_KEY}&page=1&perPage=30")
    suspend fun getNewOfficetelBunyangInfo(
        @Query("cond[RCRIT_PBLANC_DE::GTE]") startmonth: String?,
        @Query("cond[RCRIT_PBLANC_DE::LTE]") endmonth: String?
    ): NewBunyangItemRes


}
