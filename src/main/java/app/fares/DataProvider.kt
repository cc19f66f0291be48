/*
 * Loads daily energy fare prices and summarises them, keeping each date's result in an in-memory
 * cache. getDataForDate picks a category list according to where the date falls among three
 * boundary dates. It fetches every category concurrently from the EnergyPricesSource, and
 * processRawData turns each raw day into per-geoId statistics. The compute helpers each filter the
 * raw entries by geoId, then derive the maximum, minimum, day average and morning and evening
 * averages. A date is cached only when every category succeeded, so a failed date is fetched again
 * on the next call.
 */
package app.fares

import com.alrofen.preciodelaluzhoy.app.domain.entities.FareDayDataProcessed
import com.alrofen.preciodelaluzhoy.mvp.domain.entities.FareDayRawData
import fares.Fare as FareCategory
import logging.AppLogger
import repository.EnergyPricesSource
import result.ParseResult
import java.time.Instant
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * The cache lives in each instance, so results are shared only among callers that reuse the same
 * DataProvider.
 */
class DataProvider(private val pricesProvider: EnergyPricesSource) {

    companion object {
        private val pricingStartDate: LocalDate = LocalDate.of(2021, 6, 1)
        private val pricingChangeDate: LocalDate = LocalDate.of(2022, 6, 15)
        private val pricingNewDate: LocalDate = LocalDate.of(2024, 4, 1)

        /**
         * getDataForDate compares the three boundaries in ascending order, so each must stay later
         * than the one before it for every category list to be reachable.
         */
        fun getPricingStartDate() = pricingStartDate
        fun getPricingChangeDate() = pricingChangeDate
        fun getPricingNewDate() = pricingNewDate
    }

    /**
     * Used only for dates before the start boundary; later ranges use the shorter lists below.
     */
    private val allCategories = listOf(
        FareCategory.Pvpc,
        FareCategory.Efficiency,
        FareCategory.Vehicle,
        FareCategory.Compensation
    )
    private val baseCategories = listOf(FareCategory.Compensation, FareCategory.Gas)
    /**
     * Dates from the change boundary up to the new boundary also fetch FareCategory.None, giving
     * three categories instead of two.
     */
    private val extendedCategories = listOf(FareCategory.Compensation, FareCategory.Gas, FareCategory.None)
    private val reducedCategories = listOf(FareCategory.Compensation, FareCategory.Gas)

    /**
     * Keyed by calendar date; it holds only complete successful maps, never failures.
     */
    private val dataByDate = LinkedHashMap<LocalDate, Map<FareCategory, List<FareDayDataProcessed>>>()

    suspend fun getDataForDate(
        date: LocalDate
    ): ParseResult<Map<FareCategory, List<FareDayDataProcessed>>, String> {
        return withContext(Dispatchers.IO) {
            when {
                dataByDate.containsKey(date) -> {
                    // The double-bang is covered by the containsKey check, since only non-null
                    // maps are ever stored.
                    ParseResult.Success(dataByDate[date]!!) // Return cached data
                }

                else -> {
                    // For example, a date between the change and new boundaries fails the first
                    // two comparisons and takes extendedCategories.
                    val categories = when {
                        date < getPricingStartDate() -> allCategories
                        date < getPricingChangeDate() -> baseCategories
                        date < getPricingNewDate() -> extendedCategories
                        else -> reducedCategories
                    }

                    // Each category is fetched and processed in its own child coroutine; awaitAll
                    // returns results in the order of categories, not the order in which they
                    // finish.
                    val fetchedResults =
                        categories.map {
                            async {
                                when (val result =
                                    pricesProvider.getEnergyPricesForFareResult(fare = it, date = date)) {
                                    is ParseResult.Success -> {
                                        processRawData(result.value)
                                    }

                                    is ParseResult.Failure -> {
                                        // Re-wrapped so that both branches share the Pair result
                                        // type of processRawData.
                                        ParseResult.Failure(result.error)
                                    }
                                }
                            }
                        }.awaitAll()

                    var failureResult: ParseResult.Failure<String>? = null
                    val successResults = mutableListOf<Pair<FareCategory, List<FareDayDataProcessed>>>()

                    // Stop at the first failure and return it instead of partial data
                    for (result in fetchedResults) {
                        when (result) {
                            is ParseResult.Success -> successResults.add(result.value)
                            is ParseResult.Failure -> {
                                // Because fetchedResults follows category order, the failure
                                // returned is the one from the earliest category in the list, even
                                // if a later category failed first in time.
                                failureResult = ParseResult.Failure(result.error)
                                break
                            }
                        }
                    }

                    failureResult?.let {
                        return@withContext it
                    }


                    // Keys come from each raw day's own fare rather than from the requested
                    // category; if two results carried the same fare, associate would keep the
                    // last one.
                    val processed = successResults.associate { it.first to it.second }
                    // Stored only after all categories succeeded, so a later call for this date
                    // skips the fetch.
                    dataByDate[date] = processed
                    ParseResult.Success(processed)
                }
            }
        }
    }

    private suspend fun processRawData(
        fareDayRawData: FareDayRawData
    ): ParseResult<Pair<FareCategory, List<FareDayDataProcessed>>, String> {
        // Runs the statistics on the Default dispatcher, since they are CPU work rather than IO.
        return withContext(Dispatchers.Default) {
            return@withContext try {
                // Each geoId listed by the fare yields one FareDayDataProcessed, and every helper
                // re-filters rawData for that geoId.
                val processedHourStats =
                    fareDayRawData.fare.geoIds().map { geoId: Int ->

                        val (maxPrice, instantMax) = computeMaxPricePoint(
                            fareDayRawData,
                            geoId
                        )
                        val (minPrice, instantMin) = computeMinPricePoint(
                            fareDayRawData,
                            geoId
                        )
                        val average = computeAveragePrice(
                            fareDayRawData,
                            geoId
                        )

                        val morningAverage = computeMorningAverage(
                            fareDayRawData,
                            geoId
                        )

                        val eveningAverage = computeEveningAverage(
                            fareDayRawData,
                            geoId
                        )

                        FareDayDataProcessed(
                            fareDayRawData = fareDayRawData,
                            geoId = geoId,
                            maxPrice = maxPrice,
                            maxPriceUtcInstant = instantMax,
                            minPrice = minPrice,
                            minPriceUtcInstant = instantMin,
                            meanDayPrice = average,
                            meanMorningPrice = morningAverage,
                            meanEveningPrice = eveningAverage
                        )
                    }
                ParseResult.Success(fareDayRawData.fare to processedHourStats)
            } catch (e: Throwable) {
                AppLogger.d("processRawData error", e)
                // Falls back to the method name when the exception has no message.
                ParseResult.Failure(error = e.localizedMessage ?: "processRawData")
            }
        }
    }

    private fun computeMaxPricePoint(
        fareDayRawData: FareDayRawData,
        geoId: Int
    ): Pair<Double, Instant> {
        // maxByOrNull keeps the first entry in rawData order when prices tie; with no matching
        // entries it returns null and the assertion throws.
        return fareDayRawData
            .rawData
            .filter { it.geoId == geoId }
            .map { it.price to it.instantUtc }
            .maxByOrNull { it.first }!!
    }

    /**
     * Returns NaN when no entry has this geoId, because average of an empty list is NaN.
     */
    private fun computeAveragePrice(fareDayRawData: FareDayRawData, geoId: Int): Double {
        return fareDayRawData
            .rawData
            .filter { it.geoId == geoId }
            .map { it.price }
            .average()
    }

    /**
     * Takes the tail after the morning cut, so the evening always covers the last 12 entries. A
     * 23-entry day splits 11 and 12, a 24-entry day splits 12 and 12, and a 25-entry day splits 13
     * and 12.
     */
    private fun computeEveningAverage(fareDayRawData: FareDayRawData, geoId: Int): Double {
        val filteredGeoId = fareDayRawData
            .rawData
            .filter { it.geoId == geoId }

        // Days with 23 or 25 hourly entries are split at a shifted hour
        return when (filteredGeoId.size) {
            23 -> {
                filteredGeoId
                    .subList(11, filteredGeoId.size)
                    .map { it.price }
                    .average()
            }
            25 -> {
                filteredGeoId
                    .subList(13, filteredGeoId.size)
                    .map { it.price }
                    .average()
            }

            else -> {
                filteredGeoId
                    .subList(12, filteredGeoId.size)
                    .map { it.price }
                    .average()
            }
        }
    }

    /**
     * Uses the same cut points as computeEveningAverage, so together the two averages cover every
     * entry exactly once. A day with fewer than 12 entries throws from subList.
     */
    private fun computeMorningAverage(fareDayRawData: FareDayRawData, geoId: Int): Double {

        val filteredGeoId = fareDayRawData
            .rawData
            .filter { it.geoId == geoId }

        // Days with 23 or 25 hourly entries are split at a shifted hour
        return when (filteredGeoId.size) {

            23 -> {
                filteredGeoId
                    .subList(0, 11)
                    .map { it.price }
                    .average()
            }
            25 -> {
                filteredGeoId
                    .subList(0, 13)
                    .map { it.price }
                    .average()
            }

            else -> {
                filteredGeoId
                    .subList(0, 12)
                    .map { it.price }
                    .average()
            }
        }

    }

    /**
     * Mirrors computeMaxPricePoint, keeping the first of tied lowest prices and throwing when the
     * geoId has no entries.
     */
    private fun computeMinPricePoint(
        fareDayRawData: FareDayRawData,
        geoId: Int
    ): Pair<Double, Instant> {
        return fareDayRawData
            .rawData
            .filter { it.geoId == geoId }
            .map { it.price to it.instantUtc }
            .minByOrNull { it.first }!!
    }
}
