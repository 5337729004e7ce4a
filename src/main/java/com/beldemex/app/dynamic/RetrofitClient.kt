/*
 * Builds one shared Retrofit instance for the bucket base URL with Gson conversion, and creates
 * ApiService from it.
 */
package com.beldemex.app.dynamic

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    // 버킷 주소
    const val BASE_URL = "https://news-bucket.example/"

    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    val apiService: ApiService = retrofit.create(ApiService::class.java)
}
