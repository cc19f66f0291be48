/*
 * Interface for banner ads: a flow of the current banner, loading one for a width, and start-up.
 */
package adsprovider

import com.google.android.gms.ads.AdView
import kotlinx.coroutines.flow.Flow

/** Banner ads: once started, the banner to show (null while there is none or when ads are off). */
interface AdsProvider {
    val bannerFlow: Flow<AdView?>

    suspend fun loadBanner(adWidth: Int): AdView?

    fun initBannerAdsProvider()
}
