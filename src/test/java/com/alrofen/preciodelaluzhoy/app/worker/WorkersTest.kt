/*
 * Runs the app's workers under a synchronous test WorkManager with the clock fixed. It checks the
 * hour alarm's notification, how the hour alarm prunes stored alarms, and that the daily workers
 * succeed. WorkManager is initialized before the app starts, and the clock module is loaded after
 * the app's own modules so its fixed clock is the one resolved later.
 */
package com.alrofen.preciodelaluzhoy.app.worker

import alarm.AlarmRepository
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import app.providers.TimeZoneClock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.PricesServer
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    /**
     * Constructing it points the prices provider at a local server for the whole time the workers
     * run.
     */
    private val server = PricesServer()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read returns every notification posted up to that point.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        // SynchronousExecutor runs enqueued work on the calling thread, so the work is finished by
        // the time enqueue's result completes.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        AppStart.start()
        loadKoinModules(module { single { TimeZoneClock(Clock.fixed(Instant.parse("2024-05-06T13:00:00Z"), ZoneOffset.UTC)) } })
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun theHourAlarmPostsItsNotificationAndDropsPastAlarms() {
        // The repository comes from the app's own Koin graph, so the worker sees the alarms added
        // here.
        val alarms = GlobalContext.get().get<AlarmRepository>()
        // One alarm sits at the fixed current instant and another an hour later.
        alarms.add(Instant.parse("2024-05-06T13:00:00Z"))
        alarms.add(Instant.parse("2024-05-06T14:00:00Z"))
        // The input gives the alarm's instant in UTC, written with a numeric offset.
        val worker = TestListenableWorkerBuilder<SelectedHourAlarmWorker>(app)
            .setInputData(workDataOf("UTC_DATE" to "2024-05-06T13:00:00+0000")).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        val notification = notifications.single()
        // For the alarm stored at 13:00 UTC, the expected text names 15:00. The notification must
        // open the loading activity, flagged as coming from an alarm.
        assertEquals("Empieza la hora de las 15:00", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.alrofen.preciodelaluzhoy.app.ui.LoadingActivity", open.component?.className)
        assertTrue(open.getBooleanExtra("OPEN_FROM_ALARM_EXTRA", false))
        // After the run the alarm at the current instant is gone, while the later one remains.
        assertFalse(alarms.contains(Instant.parse("2024-05-06T13:00:00Z")))
        assertTrue(alarms.contains(Instant.parse("2024-05-06T14:00:00Z")))
    }

    @Test
    fun theHourAlarmWithoutADateSucceedsWithNoNotification() {
        // With no input date the worker still reports success and posts nothing.
        val worker = TestListenableWorkerBuilder<SelectedHourAlarmWorker>(app).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun theDailyWorkersSucceedUnderWorkManager() {
        val work = WorkManager.getInstance(app)
        // Each daily worker is enqueued once and must end in SUCCEEDED; because work runs
        // synchronously, getWorkInfoById already reads the final state.
        for (worker in listOf(DailyNotificationWorker::class.java, DailyNotificationMonitorWorker::class.java)) {
            val request = OneTimeWorkRequest.Builder(worker).build()
            work.enqueue(request).result.get()
            assertEquals(WorkInfo.State.SUCCEEDED, work.getWorkInfoById(request.id).get()!!.state)
        }
    }
}
