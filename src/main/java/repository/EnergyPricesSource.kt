/*
 * Fetches one fare's raw prices for one day, with a String error on failure.
 */
package repository

import com.alrofen.preciodelaluzhoy.mvp.domain.entities.FareDayRawData
import fares.Fare
import result.ParseResult
import java.time.LocalDate

interface EnergyPricesSource {
    suspend fun getEnergyPricesForFareResult(fare: Fare, date: LocalDate): ParseResult<FareDayRawData, String>
}
