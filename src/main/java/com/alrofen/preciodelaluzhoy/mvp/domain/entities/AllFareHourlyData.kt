/*
 * Holds one hour's price for each fare, null where a fare has no value, plus a mutable alarm flag.
 */
package com.alrofen.preciodelaluzhoy.mvp.domain.entities

data class AllFareHourlyData(
    val hour: Int,
    val pvpcPrice: Double?,
    val efficiencyPrice: Double?,
    val vehiclePrice: Double?,
    val compensationPrice: Double?,
    val pvpc2tdPrice: Double?,
    val gasdiffPrice: Double?,
    var isAlarmSet: Boolean?
)
