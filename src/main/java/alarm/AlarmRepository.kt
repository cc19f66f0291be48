/*
 * Alarm hours persist in private preferences as a set of ISO instant strings; add and remove write
 * a fresh set, and refresh prunes hours already past.
 */
package alarm

import android.content.Context
import app.providers.TimeZoneClock
import java.time.Instant
import java.time.ZoneOffset

/**
 * The hours with an alarm, kept as UTC instants in the app's preferences.
 */
class AlarmRepository(context: Context, private val clock: TimeZoneClock) {
    private val prefs = context.getSharedPreferences("alarms", Context.MODE_PRIVATE)

    private fun stored(): Set<String> = prefs.getStringSet(KEY_ALARMS, emptySet())!!

    private fun store(alarms: Set<String>) = prefs.edit().putStringSet(KEY_ALARMS, alarms).apply()

    /**
     * Matches on exact text, so instants differing at all are different alarms.
     */
    fun contains(instant: Instant) = instant.toString() in stored()

    fun add(instant: Instant) = store(stored() + instant.toString())

    fun remove(instant: Instant) = store(stored() - instant.toString())

    /** Drops the alarms whose hour has come. */
    fun refresh() {
        val now = clock.nowIn(ZoneOffset.UTC).toInstant()
        // An alarm at exactly now is dropped too.
        store(stored().filter { Instant.parse(it).isAfter(now) }.toSet())
    }

    private companion object {
        const val KEY_ALARMS = "alarms"
    }
}
