/*
 * Ad limits plus today's loaded count and last load time.
 */
package com.beldemex.app.data

data class AdsInfo(
    val oneDayMaxCount: Int,
    val waitTimeMillisForAds: Int,
    val todayLoadedAdCount: Int,
    val lastAdLoadedTime: Long
)
