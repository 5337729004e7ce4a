/*
 * Pairs a house type string with url and image strings, all non-null.
 */
package com.beldemex.app.data.floorplan

data class HouseInfo(
    val type: String,
    val url: String,
    val image: String
)
