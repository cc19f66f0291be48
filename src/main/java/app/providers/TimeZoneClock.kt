/*
 * Every method reads the wrapped clock in the zone given; string ids go through ZoneId.of, which
 * throws DateTimeException on an unknown id.
 */
package app.providers

import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The current time in a given zone; built on a Clock so that a test can fix it.
 */
class TimeZoneClock(private val clock: Clock = Clock.systemUTC()) {
    fun nowIn(zoneId: ZoneId): ZonedDateTime = ZonedDateTime.now(clock.withZone(zoneId))

    fun nowIn(zoneId: String): ZonedDateTime = nowIn(ZoneId.of(zoneId))

    fun now(zoneId: String): ZonedDateTime = nowIn(zoneId)
}
