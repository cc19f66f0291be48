/*
 * Checks FarePreferences' defaults. It also checks that values written by one instance are read
 * back by a new one, so they come from storage, and that an area a fare doesn't list is refused
 * without changing what was stored.
 */
package app.fares

import org.robolectric.RuntimeEnvironment
import fares.Fare
import model.DayOfWeekEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class FarePreferencesTest {
    private fun preferences() = FarePreferences(RuntimeEnvironment.getApplication())

    @Test
    fun defaultsSelectPvpcAndGasEveryWeekdayAndTheFirstArea() {
        val store = preferences()
        assertEquals(
            mapOf(
                Fare.Pvpc to true, Fare.Efficiency to false, Fare.Vehicle to false,
                Fare.Compensation to false, Fare.Gas to true, Fare.None to false
            ),
            store.getFareSelection()
        )
        assertEquals(DayOfWeekEnum.values().associateWith { true }, store.getWeekdaySelection())
        assertEquals(8741, store.getGeoId(Fare.Gas))
        assertEquals(LocalDate.of(2022, 1, 1), store.getLatestUpdate())
    }

    @Test
    fun savedValuesAreReadBackByANewInstance() {
        preferences().apply {
            saveFareSelection(mapOf(Fare.Pvpc to false, Fare.None to true))
            saveWeekdaySelection(hashMapOf(DayOfWeekEnum.SUNDAY to false))
            saveGeoId(Fare.Gas, 8742)
            saveLatestUpdate(LocalDate.of(2025, 3, 4))
        }
        val store = preferences()
        assertEquals(false, store.getFareSelection()[Fare.Pvpc])
        assertEquals(true, store.getFareSelection()[Fare.None])
        assertEquals(false, store.getWeekdaySelection()[DayOfWeekEnum.SUNDAY])
        // A weekday left out of the saved map still reads true.
        assertEquals(true, store.getWeekdaySelection()[DayOfWeekEnum.MONDAY])
        assertEquals(8742, store.getGeoId(Fare.Gas))
        // Areas are stored per fare: saving 8742 for Gas leaves None on the default 8741.
        assertEquals(8741, store.getGeoId(Fare.None))
        assertEquals(LocalDate.of(2025, 3, 4), store.getLatestUpdate())
    }

    @Test
    fun aGeoIdTheFareDoesNotListIsRefused() {
        val store = preferences()
        // 8742 is not one of Pvpc's areas, so the save throws and the default value stays.
        assertThrows(IllegalArgumentException::class.java) { store.saveGeoId(Fare.Pvpc, 8742) }
        assertEquals(8741, store.getGeoId(Fare.Pvpc))
    }
}
