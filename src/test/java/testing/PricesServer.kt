/*
 * Serves generated price day files from a MockWebServer, points the app's prices provider at it on
 * construction, and records every path it is asked for. A request must name a known fare code and
 * an ISO date. The failing and paths collections are shared between test code and the server's
 * thread.
 */
package testing

import app.fares.PricesProvider
import fares.Fare
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.time.LocalDate
import java.time.ZoneId

/**
 * A local prices server: serves a made-up day file for every fare and date it is asked for, with
 * hour h of area g priced price(fare, g, h); paths in [failing] answer 404.
 */
class PricesServer(
    val price: (Fare, Int, Int) -> Double = { _, geoId, hour -> hour + (geoId - 8741) * 100.0 },
) : AutoCloseable {
    val server = MockWebServer()
    val failing = mutableSetOf<String>()
    // The server thread appends to this under its own lock, so readers should take the same lock.
    val paths = mutableListOf<String>()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                synchronized(paths) { paths.add(path) }
                // Group 2 must equal a fare code and group 3 is the date; the first folder segment
                // is not checked. Any entry of failing that is a substring of the path forces a
                // 404.
                val match = Regex("/([^/]+)/([^/]+)-(\\d{4}-\\d{2}-\\d{2})\\.json").matchEntire(path)
                val fare = ALL.firstOrNull { it.code() == match?.groupValues?.get(2) }
                if (match == null || fare == null || failing.any { path.contains(it) }) return MockResponse().setResponseCode(404)
                return MockResponse().setBody(dayJson(fare, LocalDate.parse(match.groupValues[3])))
            }
        }
        server.start()
        // Construction redirects the app's prices provider, so create the server before the app
        // starts fetching.
        PricesProvider.baseUrl = server.url("/").toString()
    }

    fun dayJson(fare: Fare, date: LocalDate) = dayJson(fare, date, price)

    override fun close() = server.shutdown()

    companion object {
        val ALL = listOf(Fare.Pvpc, Fare.Efficiency, Fare.Vehicle, Fare.Compensation, Fare.Gas, Fare.None)

        /** A day file of [fare] for [date] in Madrid, hour h of area g priced price(fare, g, h). */
        fun dayJson(fare: Fare, date: LocalDate, price: (Fare, Int, Int) -> Double): String {
            val zone = ZoneId.of("Europe/Madrid")
            val start = date.atStartOfDay(zone)
            // The hour count comes from the zone, so a day when clocks go forward has 23 values
            // and a day when they go back has 25.
            val hours = java.time.Duration.between(start, date.plusDays(1).atStartOfDay(zone)).toHours().toInt()
            // Each area gets its own run of hours. With the default price, area 8742 at hour 3
            // gives 103.0.
            val values = fare.geoIds().flatMap { geoId ->
                (0 until hours).map { h ->
                    val utc = start.plusHours(h.toLong()).toInstant()
                    """{"datetime_utc":"$utc","value":${price(fare, geoId, h)},"geo_id":$geoId}"""
                }
            }
            return """{"indicator":{"name":"${fare.label()}","values":[${values.joinToString(",")}]}}"""
        }
    }
}
