/*
 * Retrofit calls that fetch detail pages by houseManageNo and pblancNo and return the raw response
 * body as a String instead of a parsed object.
 */
package com.beldemex.app.data

import retrofit2.http.GET
import retrofit2.http.Query

interface ChungYakApi {

    @GET("selectAPTLttotPblancDetail.do")
    suspend fun getChungYakAPTInfo(
        @Query("houseManageNo") houseManageNo: Int,
        @Query("pblancNo") pblancNo: Int
    ): String


    @GET("selectAPTRemndrLttotPblancDetailView.do")
    suspend fun getChungYakNoRankingInfo(
        @Query("houseManageNo") houseManageNo: Int,
        @Query("pblancNo") pblancNo: Int
    ): String

    /**
     * houseSecd defaults to "02" when callers omit it.
     */
    @GET("selectPRMOLttotPblancDetailView.do")
    suspend fun getChungYakOfficetelInfo(
        @Query("houseManageNo") houseManageNo: Int,
        @Query("pblancNo") pblancNo: Int,
        @Query("houseSecd") houseSecd: String = "02"
    ): String
}
