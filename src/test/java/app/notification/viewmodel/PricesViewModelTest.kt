/*
 * Drives PricesViewModel as the app builds it. AppStart.start() starts the dependency graph, and
 * WorkManager runs on a synchronous executor so enqueued and cancelled alarm work can be read at
 * once. Each test loads a fixed UTC clock before taking the view model from Koin. Tests wait on
 * pricesUiStateFlow for Success or ErrorState, read the pending navigation event, and check the
 * saved preferences, AlarmProvider and unique work that user actions leave behind. The server
 * prices each hour of an area at its index plus 100 for each area after the first.
 */
package app.notification.viewmodel

import android.Manifest
import android.content.pm.PackageManager
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.notification.viewmodel.PricesViewModel.PricesUiState
import app.notification.viewmodel.PricesViewModel.UiEvent
import app.preferences.AlarmProvider
import app.providers.TimeZoneClock
import com.alrofen.transit.shared.lib.ui.PermissionsActivity
import fares.Fare
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import repository.PreferencesStore
import testing.AppStart
import testing.await
import testing.PricesServer
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class PricesViewModelTest {
    private val server = PricesServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are getters, not stored values: fields are set before setUp starts Koin, so each read
     * has to go to the graph that is running.
     */
    private val koin get() = GlobalContext.get()
    private val store get() = koin.get<PreferencesStore>()

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        AppStart.start()
    }

    @After
    fun tearDown() = server.close()

    /** The view model as the app builds it, on a clock fixed at [now]. */
    private fun viewModel(now: String): PricesViewModel {
        // Loaded before koin.get(), so the view model is built with this fixed instant as now.
        loadKoinModules(module { single { TimeZoneClock(Clock.fixed(Instant.parse(now), ZoneOffset.UTC)) } })
        return koin.get()
    }

    /**
     * Blocks until the state is Success and returns it, so a test never reads a state from before
     * loading finished.
     */
    private fun PricesViewModel.success() = await { pricesUiStateFlow.value as? PricesUiState.Success }
    private fun PricesViewModel.event() = navigationEventsFlow.value?.getContentIfNotHandled()

    @Test
    fun aDayLoadsItsHourlyRowsForTheSelectedArea() {
        store.saveGeoId(Fare.Gas, 8742)
        // 2024-10-27 has 25 hours in Madrid; 09:00 UTC is 10:00 there.
        val state = viewModel("2024-10-27T09:00:00Z").success()
        val rows = state.lastPriceList
        assertEquals(25, rows.size)
        assertTrue(state.isToday)
        assertEquals(8742, state.selectedGeoId)
        // Area 8742 shows each hour one earlier; 2 a.m. comes twice.
        assertEquals(listOf(23, 0, 1, 1) + (2..22), rows.map { it.hour })
        // The server prices hour h of area 8742 at h + 100; only Pvpc and Gas are on by default.
        assertEquals((0..24).map { it + 100.0 }, rows.map { it.pvpc2tdPrice })
        // The other columns stay null, because their fares are either off or not fetched in 2024.
        assertTrue(rows.all { it.compensationPrice == null && it.pvpcPrice == null && it.gasdiffPrice == null })
        // At 10:00 in Madrid the first row's hour has passed and has no alarm state; the last row
        // is still ahead and shows no alarm set.
        assertNull(rows[0].isAlarmSet)
        assertEquals(false, rows[24].isAlarmSet)
    }

    @Test
    fun aFailingDayGoesToErrorAndReloadRecovers() {
        server.failing.add("/2.0TD/")
        val vm = viewModel("2024-05-06T08:00:00Z")
        // Failing the 2.0TD file fails the whole day, so the state becomes ErrorState;
        // reloadPrices loads the day again once the server answers.
        await { vm.pricesUiStateFlow.value as? PricesUiState.ErrorState }
        server.failing.clear()
        vm.reloadPrices()
        assertEquals(24, vm.success().lastPriceList.size)
    }

    @Test
    fun fareTogglesKeepOneFareOfThePeriodOnAndAreSaved() {
        val vm = viewModel("2024-05-06T08:00:00Z")
        vm.success()
        vm.toggleFareSelection(Fare.Gas)
        // Gas was the only fare of this period on: the toggle is undone and nothing is saved.
        assertEquals(true, vm.success().fareSelectionStates[Fare.Gas])
        // Turning Compensation on first leaves another fare of the period on, so Gas can then be
        // turned off.
        vm.toggleFareSelection(Fare.Compensation)
        vm.toggleFareSelection(Fare.Gas)
        val rows = vm.success().lastPriceList
        assertTrue(rows.all { it.pvpc2tdPrice == null && it.compensationPrice != null })
        assertEquals(false, store.getFareSelection()[Fare.Gas])
        assertEquals(true, store.getFareSelection()[Fare.Compensation])

        // Before the 2.0TD start the legacy fares are fetched and shown.
        vm.setSelectedDate(LocalDate.of(2021, 5, 31))
        // Pvpc is on by default, so the legacy rows carry its price and the 2.0TD column stays
        // empty.
        assertTrue(vm.success().lastPriceList.all { it.pvpcPrice != null && it.pvpc2tdPrice == null })
    }

    @Test
    fun aNewAreaIsSavedAndReloaded() {
        val vm = viewModel("2024-05-06T08:00:00Z")
        // The default area 8741 prices hour 0 at 0; the third area, 8743, prices the same hour at
        // 200.
        assertEquals(0.0, vm.success().lastPriceList[0].pvpc2tdPrice)
        vm.saveSelectedGeoId(8743)
        // Waits for a Success showing 8743, because the Success for the old area is still in the
        // flow until the reload ends.
        await { (vm.pricesUiStateFlow.value as? PricesUiState.Success)?.takeIf { it.selectedGeoId == 8743 } }
        assertEquals(200.0, vm.success().lastPriceList[0].pvpc2tdPrice)
        assertEquals(8743, store.getGeoId(Fare.Gas))
    }

    @Test
    fun theCalendarOffersTomorrowFrom2030Madrid() {
        // The cut is 20:30 in Madrid, which is 18:30Z in May. Half a minute before it the calendar
        // ends today; from it on, the calendar ends tomorrow. The calendar always starts on
        // 2019-04-01 and opens on today.
        for ((now, max) in listOf("2024-05-06T18:29:30Z" to "2024-05-06", "2024-05-06T18:30:00Z" to "2024-05-07")) {
            val vm = viewModel(now)
            vm.openCalendarPicker()
            assertEquals(
                UiEvent.ShowCalendarPicker(LocalDate.of(2019, 4, 1), LocalDate.parse(max), LocalDate.of(2024, 5, 6)),
                vm.event()
            )
        }
    }

    @Test
    fun aFutureHourAlarmIsSetThenRemovedAndAPastHourIsUnavailable() {
        val vm = viewModel("2024-05-06T08:00:00Z")
        vm.success()
        val work = WorkManager.getInstance(app)
        val name = "2024-05-06T13:00:00+0000" // 15:00 in Madrid
        // Row 15 is 15:00 in Madrid, still ahead at 10:00, so an alarm is set and unique work
        // named after its UTC instant is enqueued; toggling it again removes the alarm and cancels
        // that work.
        vm.onFareItemToggled(15)
        assertEquals(UiEvent.AlarmSetEvent, vm.event())
        assertEquals(true, vm.success().lastPriceList[15].isAlarmSet)
        assertTrue(koin.get<AlarmProvider>().isAlarmSet(Instant.parse("2024-05-06T13:00:00Z")))
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork(name).get().single().state)

        vm.onFareItemToggled(15)
        assertEquals(UiEvent.AlarmRemovedEvent, vm.event())
        assertEquals(false, vm.success().lastPriceList[15].isAlarmSet)
        assertEquals(WorkInfo.State.CANCELLED, work.getWorkInfosForUniqueWork(name).get().single().state)

        // Row 3 is 03:00, which has already passed, so no alarm can be set.
        vm.onFareItemToggled(3)
        assertEquals(UiEvent.AlarmUnavailableEvent, vm.event())
    }

    @Test
    fun anAlarmOnTomorrowInAnAreaShowingHoursEarlierIsForItsRowsOwnHour() {
        store.saveGeoId(Fare.Gas, 8742)
        val vm = viewModel("2024-05-06T19:00:00Z") // 21:00 in Madrid: tomorrow is published
        vm.success()
        vm.setSelectedDate(LocalDate.of(2024, 5, 7))
        // In area 8742 this row shows hour 14, but the alarm follows the row's own Madrid hour,
        // 15:00, which is 13:00Z.
        assertEquals(14, vm.success().lastPriceList[15].hour) // 15:00 in Madrid
        vm.onFareItemToggled(15)
        assertEquals(UiEvent.AlarmSetEvent, vm.event())
        assertTrue(koin.get<AlarmProvider>().isAlarmSet(Instant.parse("2024-05-07T13:00:00Z")))
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("2024-05-07T13:00:00+0000").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }

    @Test
    fun theNotificationButtonAsksThroughThePermissionScreen() {
        val vm = viewModel("2024-05-06T08:00:00Z")
        val collector = CoroutineScope(Dispatchers.Main).apply { launch { vm.notificationButtonState.collect {} } }
        vm.success()
        await { vm.notificationButtonState.value as? PricesViewModel.NotificationButtonState.NotificationInactive }

        vm.onNotificationButtonPressed()
        // Runs the posted work so that the start of the permission screen gets recorded.
        ShadowLooper.idleMainLooper()
        val request = shadowOf(app).nextStartedActivity
        // Robolectric records started activities without launching them, so the test builds the
        // permission screen from the recorded intent and answers it by hand. The denial reaches
        // the view model as ShowNotificationPermissionIsNotGranted.
        val screen = Robolectric.buildActivity(PermissionsActivity::class.java, request).setup().get()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        await { vm.event() as? UiEvent.ShowNotificationPermissionIsNotGranted }

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        vm.onNotificationButtonPressed()
        await { vm.notificationButtonState.value as? PricesViewModel.NotificationButtonState.NotificationActive }
        collector.cancel()
    }
}
