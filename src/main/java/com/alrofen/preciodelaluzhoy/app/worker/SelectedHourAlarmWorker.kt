/*
 * Schedules, cancels and runs one-shot WorkManager jobs that show an alarm notification for a
 * chosen hour. `enqueueAlarm` puts the UTC date string into the work input and also uses it as the
 * unique work name, so `cancelAlarm` must be given that same string. When a job runs, `doWork`
 * refreshes the alarm repository, then parses the date and, if one is present, shows the
 * notification and logs an analytics event.
 */
package com.alrofen.preciodelaluzhoy.app.worker

import alarm.AlarmRepository
import analytics.AnalyticsTracker
import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit
import logging.AppLogger
import notification.AlarmNotifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SelectedHourAlarmWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(
    appContext,
    workerParams
), KoinComponent {

    private val alarmRepository by inject<AlarmRepository>()

    override fun doWork(): Result {
        // The refresh runs before the input check, so it happens even when no date was passed.
        alarmRepository.refresh()
        val utcDate = inputData.getString(PARAM_UTC_DATE)
        AppLogger.d("SelectedHourAlarmJob $utcDate")
        // Missing input skips the notification but still returns success, so WorkManager will not
        // retry the job.
        if (utcDate != null) {
            // The pattern needs a numeric offset after the seconds, such as `+0000`; a string that
            // does not match makes `parse` throw.
            val dateTime = ZonedDateTime.parse(
                utcDate,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
                    .withZone(ZoneId.of("UTC"))
            )
            AlarmNotifier.show(applicationContext, dateTime)
            AnalyticsTracker.logEvent("notification_alarm_shown")
        }
        return Result.success()
    }

    companion object {
        private const val PARAM_UTC_DATE = "UTC_DATE"

        fun enqueueAlarm(delayMillis: Long, utcDateString: String, context: Context) {
            val workManager = WorkManager.getInstance(context)
            // Because of the `REPLACE` policy below, enqueueing the same date again replaces the
            // pending request and restarts its delay.
            val alarmWorkRequest = OneTimeWorkRequest.Builder(SelectedHourAlarmWorker::class.java)
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .setInputData(workDataOf(PARAM_UTC_DATE to utcDateString))
                .build()
            AppLogger.d("WM Enqueue SelectedHourAlarmWork $utcDateString")
            // The UTC date string doubles as the unique work name
            workManager.enqueueUniqueWork(utcDateString, ExistingWorkPolicy.REPLACE, alarmWorkRequest)
        }

        fun cancelAlarm(context: Context, alarmId: String) {
            val workManager = WorkManager.getInstance(context)
            AppLogger.d("WM Cancel SelectedHourAlarmWork $alarmId")
            workManager.cancelUniqueWork(alarmId)
        }
    }
}
