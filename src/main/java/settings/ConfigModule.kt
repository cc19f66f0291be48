/*
 * Binds sign-in, purchases, config and banner ad services into Koin, and names the property that
 * holds the purchases key.
 */
package settings

import adsprovider.AdsProvider
import authentication.Authenticator
import authentication.FirebaseAuthenticator
import com.alrofen.ads.lib.dependencies.AdUnitSource
import com.alrofen.ads.lib.dependencies.AdmobBannerAdsProvider
import com.google.firebase.auth.FirebaseAuth
import configsource.ConfigSource
import configsource.PurchasesConfigSource
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import purchases.PurchasesProvider
import repository.PurchasesRepository

object ConfigModule {
    const val PURCHASES_API_KEY = "purchases_api_key"

    /** The keys of outside services as Koin properties. */
    fun keysFor(purchasesApiKey: String): Map<String, Any> = mapOf(PURCHASES_API_KEY to purchasesApiKey)

    fun module() = module {
        single<Authenticator> { FirebaseAuthenticator(FirebaseAuth.getInstance()) }
        // The key comes from the Koin property that keysFor builds, which must be loaded before
        // this single is first resolved.
        single<PurchasesRepository> { PurchasesProvider(androidContext(), getProperty(PURCHASES_API_KEY), get()) }
        single<ConfigSource> { PurchasesConfigSource(get()) }
        // Each floor price p becomes the unit name banner-floor-p, next to the default
        // banner-default.
        single { AdUnitSource("banner-default", AdmobBannerAdsProvider.floorPrices.map { "banner-floor-$it" }) }
        // Both extra arguments are resolved from the graph by type.
        single<AdsProvider> { AdmobBannerAdsProvider(androidApplication(), get(), get()) }
    }
}
