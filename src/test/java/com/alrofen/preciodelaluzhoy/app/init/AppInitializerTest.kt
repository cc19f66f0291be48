/*
 * Checks what starting the app through AppStart leaves in place. It expects a Koin context that
 * resolves the app's main classes and configured properties, a default Firebase app, and the
 * application acting as WorkManager's configuration provider.
 */
package com.alrofen.preciodelaluzhoy.app.init

import android.util.Log
import androidx.work.Configuration
import app.fares.DataProvider
import app.notification.viewmodel.PricesViewModel
import app.preferences.AlarmProvider
import app.providers.PermissionsProvider
import app.providers.TimeZoneClock
import com.google.firebase.FirebaseApp
import legal.LegalModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.EnergyPricesSource
import repository.PreferencesStore
import settings.ConfigModule
import testing.AppStart
import testing.PricesServer
import org.junit.After

@RunWith(RobolectricTestRunner::class)
class AppInitializerTest {
    private val server = PricesServer()

    @After
    fun tearDown() = server.close()

    @Test
    fun theAppStartsAgainInTheNextTest() {
        // Startup runs again here on its own, so a start that only worked once per run would fail
        // whichever of the two tests came second.
        AppStart.start()
        assertNotNull(GlobalContext.get().get<PricesViewModel>())
    }

    @Test
    fun theAppStartStartsKoinWithEveryModuleFirebaseAndWorkManagersConfiguration() {
        AppStart.start()
        val koin = GlobalContext.get()
        // Each class is resolved by its KClass, so a missing definition fails inside Koin's lookup
        // itself.
        listOf(
            DataProvider::class, EnergyPricesSource::class, PreferencesStore::class, TimeZoneClock::class,
            PermissionsProvider::class, AlarmProvider::class, PricesViewModel::class,
        ).forEach { assertNotNull(koin.get<Any>(it)) }
        assertEquals("https://legal.example/privacy-policy.html", koin.getProperty<String>(LegalModule.PRIVACY_URL))
        assertEquals("YOUR_API_KEY", koin.getProperty<String>(ConfigModule.PURCHASES_API_KEY))
        assertEquals("prices-local", FirebaseApp.getInstance().options.projectId)
        val app = RuntimeEnvironment.getApplication()
        // The cast holds only if the application implements Configuration.Provider. INFO is the
        // minimum logging level it hands to WorkManager.
        assertEquals(Log.INFO, (app as Configuration.Provider).workManagerConfiguration.minimumLoggingLevel)
    }
}
