/*
 * Checks the loading screen, which starts after AppStart with a fixed clock. On success it loads
 * that day's prices from the test server, starts the main screen and then finishes. With no
 * network, a timeout or a failed load, it instead shows an error dialog whose button closes the
 * screen. Part of the loading runs off the main thread, so the await helper polls in real time
 * while running due main-thread work. Only the timeout test moves the looper clock, and it does so
 * on purpose.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import app.providers.TimeZoneClock
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.alrofen.preciodelaluzhoy.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testing.AppStart
import testing.PricesServer
import viewmodel.LoadingViewModel
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit.MILLISECONDS
import com.afollestad.materialdialogs.R as DialogR

@RunWith(RobolectricTestRunner::class)
class LoadingActivityTest {
    private val server = PricesServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppStart.start()
        // 10:00 in Madrid on 2024-05-06.
        loadKoinModules(module { single { TimeZoneClock(Clock.fixed(Instant.parse("2024-05-06T08:00:00Z"), ZoneOffset.UTC)) } })
    }

    @After
    fun tearDown() = server.close()

    /** Runs what is due on the main thread, without moving the clock towards the load's timeout. */
    private fun <T> await(read: () -> T?): T {
        // Up to 300 rounds with 10 ms sleeps give about three seconds of real time for background
        // work, such as requests to the test server, to finish.
        repeat(300) {
            // idle() runs only tasks that are already due and leaves the looper clock where it is,
            // so the load's timeout cannot fire while waiting.
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("state not reached")
    }

    private fun start() = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()

    /** The error dialog's message; its button closes the loading screen and nothing else starts. */
    private fun assertDialog(activity: LoadingActivity, message: Int) {
        // Waits until a MaterialDialog is the latest dialog. Any other dialog type reads as null
        // and keeps the wait going.
        val dialog = await { ShadowDialog.getLatestDialog() as? MaterialDialog }
        assertEquals(app.getString(R.string.loading_error_title), dialog.findViewById<TextView>(DialogR.id.md_text_title).text.toString())
        assertEquals(app.getString(message), dialog.findViewById<TextView>(DialogR.id.md_text_message).text.toString())
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(activity.isFinishing)
        // The loading screen closes and no next screen may have been started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun loadsTodaysPricesThenOpensTheMainScreen() {
        val activity = start()
        val next = await { shadowOf(app).nextStartedActivity }
        assertEquals(MainWithBottomMenuActivity::class.java.name, next.component?.className)
        // Every request must be for the fixed clock's day, so loading fetches no other day.
        assertTrue(server.paths.isNotEmpty() && server.paths.all { it.endsWith("-2024-05-06.json") })
        assertFalse(activity.isFinishing)
        // The screen is still open right after starting the main screen and finishes once 100 ms
        // of looper time have passed.
        ShadowLooper.idleMainLooper(100, MILLISECONDS)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutNetworkTheErrorDialogShows() {
        @Suppress("DEPRECATION")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertDialog(start(), R.string.loading_error_message)
    }

    @Test
    fun aLoadWithoutAnswerTimesOutToTheErrorDialog() {
        // The server never answers, so only the load's own timeout can end the wait.
        server.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
        }
        val activity = start()
        // Half the timeout passes with no dialog. The second half brings the total to exactly
        // TIMEOUT_MILLIS, at which point the dialog must appear.
        ShadowLooper.idleMainLooper(LoadingViewModel.TIMEOUT_MILLIS / 2, MILLISECONDS)
        assertNull(ShadowDialog.getLatestDialog())
        ShadowLooper.idleMainLooper(LoadingViewModel.TIMEOUT_MILLIS / 2, MILLISECONDS)
        assertDialog(activity, R.string.loading_error_message)
    }

    @Test
    fun aFailedLoadWithNetworkShowsTheUnknownErrorDialog() {
        // With a network present, a failing "/" on the server leads to the unknown-error message
        // rather than the general one.
        server.failing.add("/")
        assertDialog(start(), R.string.loading_unknown_error_message)
    }
}
