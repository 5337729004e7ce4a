/*
 * Ad settings read from JSON, mapping snake_case keys through Gson's SerializedName.
 */
package com.beldemex.app.data

import com.google.gson.annotations.SerializedName

data class AppConfig(
    @SerializedName("one_day_max_count")
    val oneDayMaxCount: Int,

    @SerializedName("wait_time_millis_for_ads")
    val waitTimeMillisForAds: Int
)
