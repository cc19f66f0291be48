/*
 * Holds one reading of a price series, read by Gson or kotlinx.serialization from the same
 * snake_case JSON keys; datetimeUtc, value and geoId have no defaults, so kotlinx.serialization
 * rejects input that lacks them.
 */
package com.alrofen.preciodelaluzhoy.mvp.domain.entities.api

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ValuesItem(
    @SerializedName("datetime")
    val datetime: String? = null,
    @SerialName("tz_time")
    @SerializedName("tz_time")
    val tzTime: String? = null,
    @SerialName("datetime_utc")
    @SerializedName("datetime_utc")
    val datetimeUtc: String,
    @SerializedName("value")
    val value: Double,
    @SerialName("geo_id")
    @SerializedName("geo_id")
    val geoId: Int,
    @SerialName("geo_name")
    @SerializedName("geo_name")
    val geoName: String? = null
)
