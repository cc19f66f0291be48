/*
 * Stores the user's fare and weekday selections, a geo id for each fare and the date of the latest
 * price update in a private SharedPreferences file, behind the PreferencesStore interface.
 * Weekdays are keyed by enum name, fares by their code, and geo ids by "geoId|<code>". Every save
 * goes through one shared editor and calls apply, so writes are committed in the background.
 * Getters fill in defaults for keys that were never written.
 */
package app.fares

import android.content.Context
import android.content.SharedPreferences
import model.DayOfWeekEnum
import fares.Fare
import repository.PreferencesStore
import java.time.LocalDate

class FarePreferences(context: Context) : PreferencesStore {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val editor: SharedPreferences.Editor = prefs.edit()

    companion object {
        private const val PREFS_NAME = "appPrefs"
        private const val KEY_GEO_ID = "geoId"
        private const val KEY_LATEST_UPDATE = "latestPricesUpdate"
    }

    /**
     * Defaults to true, so every weekday counts as selected until it is saved as false.
     */
    fun isWeekdaySelected(weekday: DayOfWeekEnum): Boolean = prefs.getBoolean(weekday.name, true)
    /**
     * Defaults when never saved: Pvpc and Gas selected, all other fares not.
     */
    fun isFareSelected(fare: Fare): Boolean = if (fare == Fare.Pvpc)
        prefs.getBoolean(fare.code(), true) else if (fare is Fare.Gas) prefs.getBoolean(
        fare.code(), true
    ) else prefs.getBoolean(fare.code(), false)

    fun saveWeekday(weekday: DayOfWeekEnum, selected: Boolean) = editor.putBoolean(weekday.name, selected).apply()

    fun saveFare(fare: Fare, selected: Boolean) = editor.putBoolean(fare.code(), selected).apply()
    /**
     * Each entry is applied on its own, and fares missing from the map keep whatever was stored
     * for them.
     */
    override fun saveFareSelection(selectionStatus: Map<Fare, Boolean>) = selectionStatus.forEach { saveFare(it.key, it.value) }
    /**
     * Holds only these six fares, each read through isFareSelected so that unsaved ones get its
     * defaults.
     */
    override fun getFareSelection(): Map<Fare, Boolean> = mapOf(
        Fare.Pvpc to isFareSelected(Fare.Pvpc),
        Fare.Efficiency to isFareSelected(Fare.Efficiency),
        Fare.Vehicle to isFareSelected(Fare.Vehicle),
        Fare.Compensation to isFareSelected(Fare.Compensation),
        Fare.Gas to isFareSelected(Fare.Gas),
        Fare.None to isFareSelected(Fare.None)
    )

    /**
     * Falls back to the first entry of fare.geoIds(), and first() throws NoSuchElementException if
     * that list is empty.
     */
    override fun getGeoId(fare: Fare) = prefs.getInt("$KEY_GEO_ID|${fare.code()}", fare.geoIds().first())

    override fun saveGeoId(fare: Fare, geoId: Int) {
        // Only ids listed by fare.geoIds() are stored; any other id throws and nothing is written.
        if (fare.geoIds().contains(geoId)) editor.putInt("$KEY_GEO_ID|${fare.code()}", geoId)
            .apply()
        else throw IllegalArgumentException("Not a valid geoId $geoId for Fare ${fare.code()}")
    }

    /**
     * The date is saved as LocalDate.toString() in ISO form, which LocalDate.parse reads back;
     * when nothing has been saved, a fixed default date is parsed instead.
     */
    override fun getLatestUpdate(): LocalDate =
        LocalDate.parse(prefs.getString(KEY_LATEST_UPDATE, "2022-01-01"))

    override fun saveLatestUpdate(localDate: LocalDate) =
        editor.putString(KEY_LATEST_UPDATE, localDate.toString()).apply()

    /**
     * Built from DayOfWeekEnum.values(), so every constant gets an entry, using the default true
     * when unsaved.
     */
    override fun getWeekdaySelection(): HashMap<DayOfWeekEnum, Boolean> =
        hashMapOf(*DayOfWeekEnum.values().map { it to isWeekdaySelected(it) }.toTypedArray())

    override fun saveWeekdaySelection(selectionStatus: HashMap<DayOfWeekEnum, Boolean>) =
        selectionStatus.forEach { saveWeekday(it.key, it.value) }
}
