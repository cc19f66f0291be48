/*
 * Binds FarePreferences as PreferencesStore, plus DataProvider, whose one argument Koin resolves
 * by type.
 */
package repository

import app.fares.DataProvider
import app.fares.FarePreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object RepositoryModule {
    fun module() = module {
        single<PreferencesStore> { FarePreferences(androidContext()) }
        single { DataProvider(get()) }
    }
}
