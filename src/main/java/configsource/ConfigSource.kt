/*
 * Source of the ads configuration, fetched by a suspending call.
 */
package configsource

import adsconfig.AdsConfiguration

interface ConfigSource {
    suspend fun fetchConfiguration(): AdsConfiguration
}
