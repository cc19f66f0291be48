/*
 * A WorkManager worker whose `doWork` reports success at once with no other steps. As a
 * `KoinComponent`, its declared dependency is injected lazily by Koin.
 */
package com.alrofen.preciodelaluzhoy.app.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.providers.TimeZoneClock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DailyNotificationMonitorWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(
    appContext,
    workerParams
), KoinComponent {

    private val priceMonitor by inject<TimeZoneClock>()

    override fun doWork(): Result {
        return Result.success()
    }

    companion object
}
