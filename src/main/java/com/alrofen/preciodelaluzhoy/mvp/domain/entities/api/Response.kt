package com.alrofen.preciodelaluzhoy.mvp.domain.entities.api

import kotlinx.serialization.Serializable

/**
 * A day file: one indicator with its hourly values.
 */
@Serializable
data class Response(val indicator: Indicator)
