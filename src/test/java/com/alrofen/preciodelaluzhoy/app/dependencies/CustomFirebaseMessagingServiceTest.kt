/*
 * Checks how the price-update push handler reacts to incoming data messages. Each message is built
 * from a data map and handed to a freshly created service; the test then reads back the saved
 * latest day from the preferences store and counts widget update broadcasts. Before every test a
 * fixed clock, an installed widget provider and a saved latest day are set up, so a message counts
 * as newer only when its pricesDate is after that saved day. Broadcasts accumulate over a test, so
 * widget counts are running totals, not per message.
 */
package com.alrofen.preciodelaluzhoy.app.dependencies

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.os.Bundle
import app.providers.TimeZoneClock
import com.google.firebase.messaging.RemoteMessage
import model.DayOfWeekEnum
import org.junit.After
import org.junit.Assert.assertEquals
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
import repository.PreferencesStore
import testing.AppStart
import testing.PricesServer
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class CustomFirebaseMessagingServiceTest {
    private val server = PricesServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Looked up in Koin on every read, because the Koin context only exists once setUp has run,
     * which is after the fields are initialised.
     */
    private val store get() = GlobalContext.get().get<PreferencesStore>()
    private val widget = ComponentName(app, "com.alrofen.preciodelaluzhoy.TestWidget")
    /**
     * The one fully accepted message. Each refused case below changes or drops one of its keys.
     */
    private val valid = mapOf("debugOnly" to "false", "type" to "type_prices_update", "version" to "1", "pricesDate" to "2024-05-07")

    @Before
    fun setUp() {
        AppStart.start()
        // 2024-05-05T22:30Z is already Monday 6 May in Madrid (Sunday in UTC).
        loadKoinModules(module { single { TimeZoneClock(Clock.fixed(Instant.parse("2024-05-05T22:30:00Z"), ZoneOffset.UTC)) } })
        // Without an installed provider for this component the handler would have no widget to
        // address, so widget updates could not be counted.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(AppWidgetProviderInfo().apply { provider = widget })
        // The baseline latest day. A message for this day or an earlier one must leave it
        // unchanged.
        store.saveLatestUpdate(LocalDate.of(2024, 5, 6))
    }

    @After
    fun tearDown() = server.close()

    private fun push(data: Map<String, String>) {
        val bundle = Bundle().apply { putString("from", "/topics/topic_prices_update"); data.forEach { (k, v) -> putString(k, v) } }
        // Each push runs on a new service instance built through Robolectric. The "from" key marks
        // the message as sent to the price-update topic.
        Robolectric.buildService(CustomFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    private fun widgetUpdates() = shadowOf(app).broadcastIntents.count {
        it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE && it.component == widget
    }

    @Test
    fun aNewerDateIsSavedAndRefreshesTheWidgetOnAChosenDay() {
        push(valid)
        assertEquals(LocalDate.of(2024, 5, 7), store.getLatestUpdate())
        assertEquals(1, widgetUpdates())

        // Monday (Madrid) not chosen: the date is still kept, the widget is left alone.
        store.saveWeekdaySelection(hashMapOf(DayOfWeekEnum.MONDAY to false, DayOfWeekEnum.SUNDAY to true))
        // This pricesDate is later than the day just saved, so it is still accepted. The count
        // stays at 1 because the first push's broadcast is still included in the total.
        push(valid + ("pricesDate" to "2024-05-08"))
        assertEquals(LocalDate.of(2024, 5, 8), store.getLatestUpdate())
        assertEquals(1, widgetUpdates())
    }

    @Test
    fun anOldDateAndEveryMalformedMessageAreRefused() {
        val refused = listOf(
            emptyMap(),
            valid + ("pricesDate" to "2024-05-06"),
            valid + ("pricesDate" to "2024-05-05"),
            valid - "debugOnly",
            valid + ("debugOnly" to "TRUE"),
            valid + ("type" to "type_other"),
            valid - "type",
            valid + ("version" to "2"),
            valid - "version",
            valid + ("pricesDate" to "2024/05/07"),
            valid - "pricesDate",
        )
        // After every refused message the saved day must still be the baseline. The map itself is
        // the assertion message, so a failure names its case. The "TRUE" case shows that the
        // debugOnly check is case-sensitive, and the equal-date case shows that an equal day is
        // refused as well as an older one.
        for (data in refused) {
            push(data)
            assertEquals("$data", LocalDate.of(2024, 5, 6), store.getLatestUpdate())
        }
        // None of the refused messages may broadcast a widget update.
        assertEquals(0, widgetUpdates())
    }
}
