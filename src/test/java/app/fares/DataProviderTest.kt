/*
 * Checks DataProvider against a local PricesServer that records each requested path, counts
 * requests and can fail the requests of chosen fares. Each test loads a date synchronously and
 * reads the ParseSuccess map from Fare to one entry per area. The tests cover which fares a date
 * fetches, which file each fare asks for, the per-area day figures across clock changes, and what
 * a failed or a good day leaves cached.
 */
package app.fares

import org.robolectric.RuntimeEnvironment
import fares.Fare
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.ParseFailure
import result.ParseSuccess
import testing.PricesServer
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class DataProviderTest {
    private val server = PricesServer()
    /**
     * JUnit builds a new test instance for each test method, so every test starts with a fresh
     * provider and nothing cached from another test.
     */
    private val dataProvider = DataProvider(PricesProvider(RuntimeEnvironment.getApplication()))

    @After
    fun tearDown() = server.close()

    private fun load(date: LocalDate) = runBlocking { dataProvider.getDataForDate(date) }

    private fun fetchedFares(date: LocalDate): Set<Fare> {
        val result = load(date)
        assertTrue(result.toString(), result is ParseSuccess)
        return (result as ParseSuccess).value.keys
    }

    @Test
    fun fetchesTheFaresOfEachPeriod() {
        // Each pair of dates brackets a switch: the four legacy fares end on 2021-05-31, and None
        // is fetched from 2022-06-15 through 2024-03-31 but not on 2024-04-01.
        val legacy = setOf(Fare.Pvpc, Fare.Efficiency, Fare.Vehicle, Fare.Compensation)
        assertEquals(legacy, fetchedFares(LocalDate.of(2021, 5, 31)))
        assertEquals(setOf(Fare.Compensation, Fare.Gas), fetchedFares(LocalDate.of(2021, 6, 1)))
        assertEquals(setOf(Fare.Compensation, Fare.Gas), fetchedFares(LocalDate.of(2022, 6, 14)))
        assertEquals(setOf(Fare.Compensation, Fare.Gas, Fare.None), fetchedFares(LocalDate.of(2022, 6, 15)))
        assertEquals(setOf(Fare.Compensation, Fare.Gas, Fare.None), fetchedFares(LocalDate.of(2024, 3, 31)))
        assertEquals(setOf(Fare.Compensation, Fare.Gas), fetchedFares(LocalDate.of(2024, 4, 1)))
    }

    @Test
    fun asksEachFareForItsOwnFile() {
        fetchedFares(LocalDate.of(2021, 5, 31))
        fetchedFares(LocalDate.of(2023, 1, 2))
        // Compared as a set, so request order doesn't matter: the 2021 date asks for the four
        // legacy files, and 2023-01-02 asks for its three fares' files, each named with the ISO
        // date.
        assertEquals(
            setOf(
                "/pvpc2/pvpc-2021-05-31.json",
                "/efficiency2/efficiency-2021-05-31.json",
                "/vehicle2/vehicle-2021-05-31.json",
                "/compensation2/compensation-2021-05-31.json",
                "/compensation2/compensation-2023-01-02.json",
                "/2.0TD/2.0TD-2023-01-02.json",
                "/gasdiff/gasdiff-2023-01-02.json",
            ),
            server.paths.toSet()
        )
    }

    @Test
    fun computesTheDayFiguresPerAreaOnDaysOf24_23And25Hours() {
        // Prices are the hour index (plus 100 per area after the first), so each figure is known.
        for ((date, hours, split) in listOf(
            Triple(LocalDate.of(2024, 5, 6), 24, 12),
            Triple(LocalDate.of(2024, 3, 31), 23, 11),
            Triple(LocalDate.of(2024, 10, 27), 25, 13),
        )) {
            // split is how many of the first hours count as morning: 12 on a normal day, 11 on the
            // day the clocks go forward and 13 on the day they go back, because the changed hour
            // falls in the morning.
            val day = (load(date) as ParseSuccess).value
            val gas = day.getValue(Fare.Gas)
            // There is one entry per area, in the fare's own area order, so gas[1] is the second
            // area and its prices carry the 100 offset.
            assertEquals(Fare.Gas.geoIds(), gas.map { it.geoId })
            val second = gas[1]
            val offset = 100.0
            assertEquals(hours - 1 + offset, second.maxPrice, 0.0)
            assertEquals(offset, second.minPrice, 0.0)
            // Prices from 100 to hours + 99 average to their middle: on the 25-hour day the mean
            // is 112, morning hours 0 to 12 average 106, and evening hours 13 to 24 average 118.5.
            assertEquals((hours - 1) / 2.0 + offset, second.meanDayPrice, 1e-9)
            assertEquals((split - 1) / 2.0 + offset, second.meanMorningPrice, 1e-9)
            assertEquals((split + hours - 1) / 2.0 + offset, second.meanEveningPrice, 1e-9)
            // The cheapest hour is the first one, local midnight taken as an instant. The dearest
            // comes hours minus one real hours later: on 2024-10-27 that is 2024-10-27T22:00Z,
            // which is 23:00 in Madrid.
            val firstHour = date.atStartOfDay(java.time.ZoneId.of("Europe/Madrid")).toInstant()
            assertEquals(firstHour, second.minPriceUtcInstant)
            assertEquals(firstHour.plusSeconds(3600L * (hours - 1)), second.maxPriceUtcInstant)
            assertEquals(1, day.getValue(Fare.Compensation).size)
        }
    }

    @Test
    fun oneFailingFareFailsTheDayAndIsNotCached() {
        val date = LocalDate.of(2023, 2, 1)
        server.failing.add("/gasdiff/")
        assertTrue(load(date) is ParseFailure<*>)
        server.failing.clear()
        val requestsBefore = server.server.requestCount
        assertTrue(load(date) is ParseSuccess)
        // Only the failed fare is asked again: the provider keeps the fares that came.
        assertEquals(requestsBefore + 1, server.server.requestCount)
        assertEquals("/gasdiff/gasdiff-2023-02-01.json", server.paths.last())
    }

    @Test
    fun aGoodDayIsServedAgainWithoutARequest() {
        val date = LocalDate.of(2023, 2, 2)
        val first = load(date)
        val requests = server.server.requestCount
        assertEquals(first, load(date))
        assertEquals(requests, server.server.requestCount)
    }
}
