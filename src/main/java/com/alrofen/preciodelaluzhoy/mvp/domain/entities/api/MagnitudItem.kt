/*
 * A serializable id and name, each null when missing from the input.
 */
package com.alrofen.preciodelaluzhoy.mvp.domain.entities.api

import kotlinx.serialization.Serializable

@Serializable
data class MagnitudItem(val id: Int? = null, val name: String? = null)
