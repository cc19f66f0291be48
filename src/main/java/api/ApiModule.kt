/*
 * Koin definitions for the app's view models and providers: each single is built once and shared,
 * and each viewModel is built per owner and lives as long as that view model does. Every get() is
 * resolved by type from the loaded modules; the AlarmRepository that AlarmProvider needs is
 * defined outside this module.
 */
package api

import app.notification.viewmodel.DailyNotificationViewModel
import app.notification.viewmodel.PricesViewModel
import app.notification.viewmodel.TabsViewModel
import app.preferences.AlarmProvider
import app.providers.PermissionsProvider
import app.providers.TimeZoneClock
import dependencies.PermissionsProviderImpl
import dependencies.GeocoderProviderImpl
import providers.GeocoderProvider
import navigation.Router
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import viewmodel.SharedViewModel
import viewmodel.ActionViewModel
import viewmodel.SettingsViewModel
import viewmodel.LoadingViewModel

object ApiModule {
    fun module() = module {
        single { TimeZoneClock() }
        single<PermissionsProvider> { PermissionsProviderImpl(androidContext()) }
        single<GeocoderProvider> { GeocoderProviderImpl(androidContext()) }
        // The two get() calls resolve to an AlarmRepository and the TimeZoneClock single.
        single { AlarmProvider(androidContext(), get(), get()) }
        viewModel { PricesViewModel(get(), get(), get(), get(), get()) }
        viewModel { DailyNotificationViewModel(get(), get()) }
        viewModel { SharedViewModel() }
        viewModel { SettingsViewModel(get()) }
        viewModel { ActionViewModel() }
        single { Router() }
        viewModel { LoadingViewModel(androidContext(), get(), get()) }
        viewModel { TabsViewModel(get()) }
    }
}
