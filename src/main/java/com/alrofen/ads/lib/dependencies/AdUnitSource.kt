/*
 * Holds the ad unit ids given at construction and returns them unchanged.
 */
package com.alrofen.ads.lib.dependencies

/** The banner ad units: the default one and one per floor price, highest floor first. */
class AdUnitSource(private val defaultId: String, private val floorIds: List<String>) {
    fun defaultAdUnitId(): String = defaultId

    fun floorAdUnitIds(): List<String> = floorIds
}
