/*
 * Groups floor-plan house entries into two separate HouseInfo lists, citizenHouse and happyhouse.
 */
package com.beldemex.app.data.floorplan

data class FloorPlanData(
    val citizenHouse: List<HouseInfo>,
    val happyhouse: List<HouseInfo>
)
