/*
 * A data class wrapping one flag, read back through showAds().
 */
package adsconfig

/** Whether ads are shown. */
data class AdsConfiguration(private val showAds: Boolean) {
    fun showAds(): Boolean = showAds
}
