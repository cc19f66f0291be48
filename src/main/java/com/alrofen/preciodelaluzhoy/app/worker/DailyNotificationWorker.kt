/*
 * A WorkManager worker whose `doWork` returns success straight away. As a `KoinComponent`, it
 * declares `PreferencesStore` and `TimeZoneClock` fields that Koin resolves lazily on first
 * access.
 */
package com.alrofen.preciodelaluzhoy.app.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.providers.TimeZoneClock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.PreferencesStore

class DailyNotificationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(
    appContext,
    workerParams
), KoinComponent {

    /**
     * Despite its name, this field holds a `PreferencesStore` resolved from Koin.
     */
    private val notificationHelper by inject<PreferencesStore>()

    private val priceMonitor by inject<TimeZoneClock>()

    override fun doWork(): Result {
        return Result.success()
    }

    companion object
}
