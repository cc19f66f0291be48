/*
 * Drives AdmobBannerAdsProvider's banner cascade on the main looper's fake clock. A cascade
 * requests ad units in order until one fills, publishes that view on bannerFlow and destroys the
 * others. A one-minute ticker starts another cascade while the process lifecycle is started, and
 * the ads configuration decides whether banners show at all. AdView.fills is replaced with a
 * predicate that records each requested unit and view, so tests can read the order of requests and
 * which views were destroyed.
 */
package com.alrofen.ads.lib.dependencies

import adsconfig.AdsConfiguration
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import configsource.ConfigSource
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.AppStart
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdmobBannerAdsProviderTest {
    private class Config(var showAds: Boolean) : ConfigSource {
        var fetches = 0
        override suspend fun fetchConfiguration() = AdsConfiguration(showAds).also { fetches++ }
    }

    /**
     * Floor unit names are built from floorPrices, so they never match the default unit.
     */
    private val floors = AdmobBannerAdsProvider.floorPrices.map { "floor-$it" }
    private val requested = mutableListOf<String>()
    private val views = mutableListOf<AdView>()
    private val providers = mutableListOf<AdmobBannerAdsProvider>()
    private val config = Config(showAds = true)
    private val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    private fun start(units: List<String> = floors, fills: (String) -> Boolean): AdmobBannerAdsProvider {
        AdView.fills = { view -> views.add(view); requested.add(view.adUnitId!!); fills(view.adUnitId!!) }
        // The app is in the foreground, where the ticker runs.
        if (!process.currentState.isAtLeast(Lifecycle.State.STARTED)) process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // Idling the looper runs the first cascade before start returns.
        return AdmobBannerAdsProvider(RuntimeEnvironment.getApplication(), config, AdUnitSource("default", units))
            .apply { initBannerAdsProvider() }
            .also { providers.add(it) }
            .also { ShadowLooper.idleMainLooper() }
    }

    /**
     * Advances the main looper's clock by n minutes and runs whatever falls due in that time, such
     * as ticks.
     */
    private fun minutes(n: Long) = ShadowLooper.idleMainLooper(n * 60, TimeUnit.SECONDS)

    @After
    fun tearDown() {
        providers.forEach { it.cancel() } // they stay observers of the one process lifecycle
        // Stopping the process lifecycle means the next test's start sends ON_START again.
        if (process.currentState.isAtLeast(Lifecycle.State.STARTED)) process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    @Test
    fun theCascadeWalksDownTheFloorsUntilOneFills() {
        val provider = start { it == floors[5] }
        // The default unit is asked first, then floors 0 to 5, and floor 5 fills.
        assertEquals(listOf("default") + floors.take(6), requested)
        assertEquals(floors[5], provider.bannerFlow.value?.adUnitId)
    }

    @Test
    fun aShownBannerOutlivesALaterLoadAndEveryDroppedViewIsDestroyed() {
        val provider = start { it == floors[5] }
        val shown = provider.bannerFlow.value!!
        // The default unit and floors 0 to 4 failed; the shown view is kept.
        assertEquals(List(6) { true } + false, views.map { it.isDestroyed })
        shown.loadAd(AdRequest.Builder().build()) // the shown banner refreshes
        ShadowLooper.idleMainLooper()
        minutes(1) // the next cascade fills floor 5 again and replaces it
        assertTrue(shown.isDestroyed)
        assertFalse(provider.bannerFlow.value!!.isDestroyed)
    }

    @Test
    fun theCascadeStopsAtTheLastFloorAndTheNextTickStartsAnother() {
        val provider = start { false }
        // When no floor fills, the next tick's cascade asks the floors again but skips the default
        // unit.
        assertEquals(listOf("default") + floors, requested)
        assertNull(provider.bannerFlow.value)
        minutes(1)
        assertEquals(listOf("default") + floors + floors, requested)
    }

    @Test
    fun theTickerRunsOnlyWhileTheAppIsInTheForeground() {
        AppStart.start()
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // Providers of earlier tests observe the same process lifecycle: this one has its own units.
        val own = floors.map { "foreground-$it" }
        start(own) { false }
        requested.clear()
        screen.pause().stop() // the process lifecycle reports the app in the background
        minutes(3)
        assertEquals(emptyList<String>(), requested)
        screen.start().resume()
        ShadowLooper.idleMainLooper()
        // The filter drops units belonging to other tests' providers; once the app resumes, it
        // runs one cascade over this provider's own floors.
        assertEquals(own, requested.filter { it in own })
    }

    @Test
    fun bannersAreRemovedOnceAdsAreOffAndNeverStartWhenOffFromTheStart() {
        val provider = start { true }
        assertEquals(floors[0], provider.bannerFlow.value?.adUnitId)
        config.showAds = false
        // The tick after ads are turned off removes the banner, and later ticks no longer fetch
        // the configuration.
        minutes(1)
        assertNull(provider.bannerFlow.value)
        val fetches = config.fetches
        minutes(3)
        assertEquals(fetches, config.fetches)

        requested.clear()
        val off = Config(showAds = false)
        // A provider started with ads off fetches the configuration once and requests no unit.
        AdmobBannerAdsProvider(RuntimeEnvironment.getApplication(), off, AdUnitSource("default", floors)).initBannerAdsProvider()
        minutes(3)
        assertEquals(1, off.fetches)
        assertEquals(emptyList<String>(), requested)
    }
}
