/*
 * Every tracking call ends as a log line under the Analytics tag; trackEvent and logEvent log the
 * bare name, and logAdsEventEasy prefixes it with "ads: ".
 */
package analytics

import logging.AppLogger
import tracking.TrackingEvent

/**
 * The app's analytics: every event the app reports goes to the log under one tag.
 */
object AnalyticsTracker {
    private const val TAG = "Analytics"

    fun track(event: TrackingEvent) = AppLogger.log(TAG, event.toString())

    fun trackEvent(name: String) = AppLogger.log(TAG, name)

    fun logEvent(name: String) = AppLogger.log(TAG, name)

    fun logAdsEventEasy(name: String) = AppLogger.log(TAG, "ads: $name")
}
