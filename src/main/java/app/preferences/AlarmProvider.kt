/*
 * Setting an alarm stores its instant and enqueues delayed work keyed by the instant's UTC text;
 * removing drops both, using the same key.
 */
package app.preferences

import alarm.AlarmRepository
import android.content.Context
import app.providers.TimeZoneClock
import com.alrofen.preciodelaluzhoy.app.worker.SelectedHourAlarmWorker
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Hour alarms: each one is stored and runs SelectedHourAlarmWorker at its hour, under its UTC
 * date string.
 */
class AlarmProvider(
    private val context: Context,
    private val alarms: AlarmRepository,
    private val clock: TimeZoneClock,
) {
    /**
     * Formatting in UTC gives one key per instant whatever the zone: 13:00+02:00 and 11:00Z both
     * end in 11:00:00+0000.
     */
    private val utcFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZone(ZoneOffset.UTC)

    fun isAlarmSet(instant: Instant): Boolean = alarms.contains(instant)

    fun setAlarm(dateTime: ZonedDateTime) {
        alarms.add(dateTime.toInstant())
        // The delay runs from now to dateTime: at 10:15Z, an alarm for 11:00Z gives 2700000 ms,
        // and a time already past gives a negative delay.
        val delay = Duration.between(clock.nowIn(ZoneOffset.UTC), dateTime).toMillis()
        SelectedHourAlarmWorker.enqueueAlarm(delay, utcFormat.format(dateTime), context)
    }

    fun removeAlarm(dateTime: ZonedDateTime) {
        alarms.remove(dateTime.toInstant())
        SelectedHourAlarmWorker.cancelAlarm(context, utcFormat.format(dateTime))
    }
}
