/*
 * Groups one fare's hourly raw prices under a single Madrid local date.
 */
package com.alrofen.preciodelaluzhoy.mvp.domain.entities

import fares.Fare
import java.time.LocalDate

data class FareDayRawData(
    val madridLocalDate: LocalDate,
    val fare: Fare,
    val rawData: List<FareHourRawData>
)
