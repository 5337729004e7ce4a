/*
 * Builds one shared OkHttp client and a set of Retrofit instances, each tied to its own base URL.
 * Every base URL first goes through apiUrl, so setting the system property beldemex.api.url sends
 * every instance to that one URL instead. Call provideOkHttpClient first and pass its client to
 * each provider, so all instances share the same logging and timeouts. All providers parse
 * responses with lenient Gson except provideChungYakRetrofit, which uses the scalars converter.
 */
package com.beldemex.app.koin

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * 네트워크 연결 타임아웃 (ms)
 */
const val CONNECTION_TIMEOUT = 30 * 1000L

//서버
const val API_URL = "http://203.0.113.10/"

//lease aws server
const val AWS_API_URL = "https://api-gateway.example/"
const val AWS_CP_API_URL = "http://cdn-cp.example/"
//lease
const val AWS_LEASE_API_URL = "https://cdn-lease.example/"

/**
 * Each base URL ends with a slash, which Retrofit's baseUrl requires when the URL has a path;
 * relative endpoint paths are resolved against it.
 */
const val NAVER_MAP_API_URL = "https://naveropenapi.apigw.ntruss.com/"
const val NAVER_API_URL = "https://openapi.naver.com/v1/"
const val BUNYANG_API_URL = "https://api.odcloud.kr/api/ApplyhomeInfoDetailSvc/v1/"
const val CHUNGYAK_API_URL = "https://www.applyhome.co.kr/ai/aia/"

/**
 * The system property beldemex.api.url, when set, points every server above at one base URL
 * (a server on this machine); unset, the given URL stays.
 */
fun apiUrl(url: String): String = System.getProperty("beldemex.api.url") ?: url


/**
 * The logging level depends on the app's debuggable flag, so the same code logs fully in debug
 * builds and not at all in release builds.
 */
fun provideOkHttpClient(context: Context): OkHttpClient {
    // The flag is a bitmask, so the check masks FLAG_DEBUGGABLE out of it: when the bit is set the
    // result is BODY, which logs request and response headers and bodies, and when it is clear the
    // result is NONE.
    val levelType: HttpLoggingInterceptor.Level =
    /** [Level.BASIC] [Level.BODY] [Level.HEADERS] [Level.NONE]  */
      if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
          HttpLoggingInterceptor.Level.BODY
      else
          HttpLoggingInterceptor.Level.NONE

    /** 로그 기록에 대한 Logger Interceptor */
    val loggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = levelType }



    // Connect, read and write timeouts each get CONNECTION_TIMEOUT, which is 30 * 1000 = 30000 ms,
    // or 30 seconds.
    return OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)     // set connection timeout.
        .readTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)       // read timeout.
        .writeTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
        .build()

}



/**
 * The lenient Gson parser accepts JSON that strict parsing would reject, such as unquoted names or
 * single-quoted strings.
 */
fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(apiUrl(API_URL))
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setLenient()
                    .create()
            )
        )
        .client(okHttpClient)
        .build()
}

/**
 * Built the same way as provideRetrofit; only the base URL differs.
 */
fun provideLeaseAwsRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(apiUrl(AWS_LEASE_API_URL))
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setLenient()
                    .create()
            )
        )
        .client(okHttpClient)
        .build()
}

fun provideAwsRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(apiUrl(AWS_API_URL))
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setLenient()
                    .create()
            )
        )
        .client(okHttpClient)
        .build()
}

fun provideAwsCfRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(apiUrl(AWS_CP_API_URL))
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setLenient()
                    .create()
            )
        )
        .client(okHttpClient)
        .build()
}

fun provideNaverMapRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(apiUrl(NAVER_MAP_API_URL))
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setLenient()
                    .create()
            )
        )
        .client(okHttpClient)
        .build()
}

fun provideNaverRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(apiUrl(NAVER_API_URL))
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setLenient()
                    .create()
            )
        )
        .client(okHttpClient)
        .build()
}

fun provideBunyangRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(apiUrl(BUNYANG_API_URL))
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setLenient()
                    .create()
            )
        )
        .client(okHttpClient)
        .build()
}

/**
 * The scalars converter returns response bodies as String or primitive values without JSON
 * parsing, so services on this instance must declare such types.
 */
fun provideChungYakRetrofit(okHttpClient: OkHttpClient): Retrofit {
    return Retrofit.Builder()
        .baseUrl(apiUrl(CHUNGYAK_API_URL))
        .addConverterFactory(ScalarsConverterFactory.create())
        .client(okHttpClient)
        .build()
}

/**
 * The reified T supplies T::class.java, so retrofit.createApi<Service>() is the same as
 * retrofit.create(Service::class.java); Retrofit requires T to be an interface.
 */
inline fun <reified T> Retrofit.createApi(): T {
    return create(T::class.java)
}
