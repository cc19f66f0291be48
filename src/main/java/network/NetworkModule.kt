/*
 * Binds PricesProvider, built on the app context, as the single EnergyPricesSource in Koin.
 */
package network

import app.fares.PricesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import repository.EnergyPricesSource

object NetworkModule {
    fun module() = module {
        single<EnergyPricesSource> { PricesProvider(androidContext()) }
    }
}
