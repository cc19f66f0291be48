/*
 * Derives the ads setting from the purchases repository.
 */
package configsource

import adsconfig.AdsConfiguration
import com.github.michaelbull.result.get
import repository.PurchasesRepository

/** Ads are shown unless the user is known to be ads-free. */
class PurchasesConfigSource(private val purchases: PurchasesRepository) : ConfigSource {
    /**
     * get() yields null on Err, so ads show unless the result is Ok(true).
     */
    override suspend fun fetchConfiguration() = AdsConfiguration(purchases.isAdsFreeUser().get() != true)
}
