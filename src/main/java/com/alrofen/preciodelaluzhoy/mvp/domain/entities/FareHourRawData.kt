/*
 * One raw hourly price, stamped with a UTC instant and a geo id.
 */
package com.alrofen.preciodelaluzhoy.mvp.domain.entities

import java.time.Instant

data class FareHourRawData(
    val instantUtc: Instant,
    val price: Double,
    val geoId: Int
)
