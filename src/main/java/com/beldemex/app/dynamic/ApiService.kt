/*
 * Retrofit GET endpoint that fetches a DynamicArticle list from a URL the caller passes in.
 */
package com.beldemex.app.dynamic

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ApiService {

    @GET
    fun getArticles(@Url url: String): Call<List<DynamicArticle>>

}
