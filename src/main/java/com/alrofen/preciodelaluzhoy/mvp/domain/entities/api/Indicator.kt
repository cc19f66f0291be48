/*
 * Holds one indicator object decoded from JSON, annotated so that Gson and kotlinx.serialization
 * map the same keys onto its properties.
 */
package com.alrofen.preciodelaluzhoy.mvp.domain.entities.api

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Indicator(
    @SerializedName("composited")
    val composited: Boolean? = null,
    @SerializedName("geos")
    val geos: List<GeosItem>? = null,
    @SerializedName("values_updated_at")
    @SerialName("values_updated_at")
    val valuesUpdatedAt: String? = null,
    @SerializedName("disaggregated")
    val disaggregated: Boolean? = null,
    @SerializedName("tiempo")
    val tiempo: List<TiempoItem>? = null,
    @SerializedName("step_type")
    @SerialName("step_type")
    val stepType: String? = null,
    @SerializedName("values")
    val values: List<ValuesItem>,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("short_name")
    @SerialName("short_name")
    val shortName: String? = null,
    @SerializedName("magnitud")
    val magnitud: List<MagnitudItem>? = null,
    @SerializedName("id")
    val id: Int? = null
)
