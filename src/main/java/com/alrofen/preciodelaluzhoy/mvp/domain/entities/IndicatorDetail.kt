/*
 * Summarises an indicator's day: an optional current value, the max and min entries, and day,
 * morning and evening means.
 */
package com.alrofen.preciodelaluzhoy.mvp.domain.entities

import com.alrofen.preciodelaluzhoy.mvp.domain.entities.api.ValuesItem

data class IndicatorDetail(
    val now: ValuesItem? = null,
    val max: ValuesItem,
    val min: ValuesItem,
    val meanDay: Double,
    val meanMorning: Double,
    val meanEvening: Double
)
