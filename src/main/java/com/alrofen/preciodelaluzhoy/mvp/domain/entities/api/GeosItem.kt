/*
 * Models one geographic id and name pair, read from the same JSON keys by both Gson and
 * kotlinx.serialization.
 */
package com.alrofen.preciodelaluzhoy.mvp.domain.entities.api

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so objects without either key still decode.
 */
@Serializable
data class GeosItem(
	@SerializedName("geo_id") @SerialName("geo_id") val geoId: Int? = null,
	@SerializedName("geo_name") @SerialName("geo_name") val geoName: String? = null
)
