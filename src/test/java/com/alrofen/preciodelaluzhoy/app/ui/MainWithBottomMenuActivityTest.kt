/*
 * Checks the main screen's bottom navigation: each item shows its tab's fragment, fragments are
 * kept and reused, and the chosen tab comes back after recreation. Tab fragments are found through
 * the tags of TabsViewModel.Tab, and exactly one of them must be visible. Before the screen is
 * built, a test WorkManager with a synchronous executor is set up and a fixed clock is loaded.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.notification.viewmodel.TabsViewModel.Tab
import app.providers.TimeZoneClock
import com.alrofen.preciodelaluzhoy.R
import com.boira.purchases.lib.ui.PurchasesFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import l5.OtherFragmentHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testing.AppStart
import testing.PricesServer
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class MainWithBottomMenuActivityTest {
    private val server = PricesServer()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Initialised before AppStart and before any screen, so any work the app enqueues goes to
        // the test WorkManager and runs on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        AppStart.start()
        loadKoinModules(module { single { TimeZoneClock(Clock.fixed(Instant.parse("2024-05-06T08:00:00Z"), ZoneOffset.UTC)) } })
    }

    @After
    fun tearDown() = server.close()

    private fun MainWithBottomMenuActivity.nav() = findViewById<BottomNavigationView>(R.id.bottomNavigation)

    /** The tabs' fragments by tag, and the one not hidden. */
    private fun MainWithBottomMenuActivity.tabs() = Tab.values().mapNotNull { supportFragmentManager.findFragmentByTag(it.tag) }
    /**
     * single throws when no tab fragment is visible, or when more than one is, so a tab left
     * showing fails here.
     */
    private fun MainWithBottomMenuActivity.shown(): Fragment = tabs().single { !it.isHidden }

    @Test
    fun eachTabShowsItsFragment() {
        val activity = Robolectric.buildActivity(MainWithBottomMenuActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.shown() is PricesFragment)
        // Prices comes last, which also checks switching back to a fragment that already exists.
        listOf(
            R.id.navFares to FaresComposeFragment::class, R.id.navSettings to SettingsFragment::class,
            R.id.navPurchases to PurchasesFragment::class, R.id.navOther to OtherFragmentHost::class,
            R.id.navPrices to PricesFragment::class,
        ).forEach { (item, type) ->
            activity.nav().selectedItemId = item
            ShadowLooper.idleMainLooper()
            assertTrue("$item shows ${activity.shown()}", type.isInstance(activity.shown()))
        }
        // Each tab's fragment was made once and is reused.
        assertEquals(5, activity.tabs().size)
    }

    @Test
    fun theSelectedTabSurvivesRecreation() {
        val controller = Robolectric.buildActivity(MainWithBottomMenuActivity::class.java).setup()
        controller.get().nav().selectedItemId = R.id.navFares
        ShadowLooper.idleMainLooper()
        val state = Bundle()
        // The bundle receives the saved state just before the activity is destroyed, as happens
        // when the system recreates it.
        controller.pause().stop().saveInstanceState(state).destroy()

        val restored = Robolectric.buildActivity(MainWithBottomMenuActivity::class.java).setup(state).get()
        ShadowLooper.idleMainLooper()
        assertTrue(restored.shown() is FaresComposeFragment)
        assertEquals(R.id.navFares, restored.nav().selectedItemId)
        // Only the two fragments made before saving, prices and fares, come back. The other tabs
        // are not built in advance.
        assertEquals(2, restored.tabs().size)
    }
}
