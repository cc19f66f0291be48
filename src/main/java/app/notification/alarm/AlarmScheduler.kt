/*
 * Reacts to alarm changes on hour rows: setting one sends an analytics event and a log line, while
 * cancelling only logs.
 */
package app.notification.alarm

import analytics.AnalyticsTracker
import com.alrofen.preciodelaluzhoy.app.domain.entities.AppEvents
import logging.AppLogger

/**
 * Reports alarms set and cancelled on the hour list.
 */
class AlarmScheduler {
    fun onAlarmSet(index: Int) {
        AnalyticsTracker.logEvent(AppEvents.NOTIFICATION_ALARM_SCHEDULE)
        AppLogger.log("Alarm set for row $index")
    }

    fun onAlarmCancelled(index: Int) = AppLogger.log("Alarm cancelled for row $index")
}
