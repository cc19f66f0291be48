/*
 * Persists the user's choices: the fare selection, an area id per fare, the latest update date and
 * the weekday selection. Each is saved and read through its own pair of methods.
 */
package repository

import fares.Fare
import model.DayOfWeekEnum
import java.time.LocalDate

interface PreferencesStore {
    fun saveFareSelection(selectionStatus: Map<Fare, Boolean>)
    fun getFareSelection(): Map<Fare, Boolean>
    fun getGeoId(fare: Fare): Int
    fun saveGeoId(fare: Fare, geoId: Int)
    fun getLatestUpdate(): LocalDate
    fun saveLatestUpdate(localDate: LocalDate)
    fun getWeekdaySelection(): HashMap<DayOfWeekEnum, Boolean>
    fun saveWeekdaySelection(selectionStatus: HashMap<DayOfWeekEnum, Boolean>)
}
