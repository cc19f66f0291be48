/*
 * Lists the fares with each one's code, area ids and display label. The three accessors return the
 * constructor values unchanged, and the six data objects are the only instances.
 */
package fares

/**
 * The six price series the app shows. Gas is the 2.0TD series and None the gas difference; both
 * are published for several areas, the others for one.
 */
sealed class Fare(private val code: String, private val geoIds: List<Int>, private val label: String) {
    data object Pvpc : Fare("pvpc", listOf(8741), "PVPC")
    data object Efficiency : Fare("efficiency", listOf(8741), "Eficiencia")
    data object Vehicle : Fare("vehicle", listOf(8741), "Vehículo eléctrico")
    data object Compensation : Fare("compensation", listOf(8741), "Compensación")
    data object Gas : Fare("2.0TD", AREAS, "2.0TD")
    data object None : Fare("gasdiff", AREAS, "Tope del gas")

    fun code(): String = code
    fun geoIds(): List<Int> = geoIds
    fun label(): String = label
}

/**
 * Declared outside the class. Its first id is the one the single-area fares use.
 */
private val AREAS = listOf(8741, 8742, 8743, 8744, 8745)
