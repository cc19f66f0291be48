/*
 * Handles push messages that announce new price data, and token refreshes. Each message goes
 * through parseMessage, which returns either a prices date or an error text. onMessageReceived
 * accepts the date only if it is later than the one in PreferencesStore, saves it, and then asks
 * WidgetUpdater to refresh when today's weekday is selected. Rejected messages are only logged. A
 * new token subscribes to the prices update topic, and the outcome is logged.
 */
package com.alrofen.preciodelaluzhoy.app.dependencies

import analytics.AnalyticsTracker
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.time.DayOfWeek
import java.time.LocalDate
import logging.AppLogger
import model.DayOfWeekEnum
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.PreferencesStore
import result.ParseFailure
import result.ParseResult
import result.ParseSuccess
import app.providers.TimeZoneClock
import widget.WidgetUpdater

class CustomFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {
    private val timeZoneClock: TimeZoneClock by inject()
    private val preferences: PreferencesStore by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.log("GCM  remoteMessage received ${remoteMessage.from}")

        AppLogger.log(remoteMessage.data.toString())

        AppLogger.log("GCM ${Thread.currentThread().name}")
        AnalyticsTracker.logEvent("notification_ack")

        val message = parseMessage(remoteMessage.data)

        val updateResult: ParseResult<LocalDate, String> = when (message) {
            is ParseSuccess -> {
                val newDate = message.value
                val lastDate = preferences.getLatestUpdate()
                // Only a strictly later date is accepted; the same date as the stored one counts
                // as old, so a duplicate message neither saves nor refreshes.
                val result: ParseResult<LocalDate, String> = if (newDate.isAfter(lastDate)) {
                    preferences.saveLatestUpdate(newDate)
                    ParseSuccess(newDate)
                } else {
                    ParseFailure("Received prices update date is old")
                }

                result
            }
            is ParseFailure -> message
        }

        if (updateResult is ParseSuccess) {
            updateWidgetForToday()
        }

        if (updateResult is ParseFailure) {
            AppLogger.log("OnMessageReceived error: ${updateResult.error}")
        }
    }

    override fun onNewToken(token: String) {
        AppLogger.log("GCM Token received")
        // Runs on each token refresh; a failed subscription is not retried, and only isSuccessful
        // is logged.
        FirebaseMessaging.getInstance().subscribeToTopic("topic_prices_update").addOnCompleteListener { task ->
            logTopicSubscription(task)
        }
    }

    private fun logTopicSubscription(task: Task<Void>) {
        AppLogger.log(
            "Subscribed to topic_prices_update" +
                " ${task.isSuccessful}"
        )
    }

    private fun updateWidgetForToday() {
        val dayAlarms = preferences.getWeekdaySelection()
        // The weekday comes from the Europe/Madrid zone rather than the device zone, so near
        // midnight it can differ from the device's local day.
        val day = timeZoneClock.now("Europe/Madrid").dayOfWeek

        val today = when (day) {
            DayOfWeek.MONDAY -> DayOfWeekEnum.MONDAY
            DayOfWeek.TUESDAY -> DayOfWeekEnum.TUESDAY
            DayOfWeek.WEDNESDAY -> DayOfWeekEnum.WEDNESDAY
            DayOfWeek.THURSDAY -> DayOfWeekEnum.THURSDAY
            DayOfWeek.FRIDAY -> DayOfWeekEnum.FRIDAY
            DayOfWeek.SATURDAY -> DayOfWeekEnum.SATURDAY
            DayOfWeek.SUNDAY -> DayOfWeekEnum.SUNDAY
        }

        // The widget is updated for each entry whose key is today and whose value is true; entries
        // for other days, and false values, are ignored.
        dayAlarms.forEach { entry ->
            if (entry.key == today && entry.value) {
                WidgetUpdater.update(applicationContext)
            }
        }
    }

    private fun parseMessage(data: Map<String, String>?): ParseResult<LocalDate, String> {
        // The checks run in this order and the first failure is returned, so a message that fails
        // several checks reports only the earliest reason.
        if (data.isNullOrEmpty()) {
            return ParseFailure(
                "Data is null or empty"
            )
        }

        // A missing debugOnly key defaults to "true", so a message passes only if it sends a value
        // other than "true" in any letter case.
        val debugOnly = data.getOrDefault("debugOnly", "true").toBoolean()

        if (debugOnly) {
            return ParseFailure(
                "Notification only for debug builds"
            )
        }

        val type = data.getOrDefault("type", "empty")
        if (type != "type_prices_update") {
            return ParseFailure(
                "Not a TYPE_PRICES_UPDATE"
            )
        }

        // The version must be exactly the text "1"; a missing key reads as "0" and fails.
        val version = data.getOrDefault("version", "0")
        if (version != "1") {
            return ParseFailure(
                "Expected message version is 1 but was $version"
            )
        }

        val pricesDate = data["pricesDate"]
        // Expects ISO "yyyy-MM-dd" text; a missing pricesDate or any other format throws here and
        // is caught as a failure.
        val date: ParseResult<LocalDate, Throwable> = try {
            val parsedDate = LocalDate.parse(pricesDate)
            ParseSuccess(parsedDate)
        } catch (e: Throwable) {
            ParseFailure(e)
        }

        // A thrown error becomes its localized message, or a fixed text when that message is null.
        return when (date) {
            is ParseSuccess -> date
            is ParseFailure -> ParseFailure(date.error.localizedMessage ?: "Error parsing date")
        }
    }

    companion object
}
