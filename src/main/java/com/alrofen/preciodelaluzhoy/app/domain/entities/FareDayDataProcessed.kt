/*
 * Pairs a day's raw fare data and geo id with derived figures: max and min prices with their UTC
 * instants, and three mean prices.
 */
package com.alrofen.preciodelaluzhoy.app.domain.entities

import com.alrofen.preciodelaluzhoy.mvp.domain.entities.FareDayRawData
import java.time.Instant

data class FareDayDataProcessed(
    val fareDayRawData: FareDayRawData,
    val geoId: Int,
    val maxPrice: Double,
    val maxPriceUtcInstant: Instant,
    val minPrice: Double,
    val minPriceUtcInstant: Instant,
    val meanDayPrice: Double,
    val meanMorningPrice: Double,
    val meanEveningPrice: Double
)
