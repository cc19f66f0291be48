/*
 * Colour resource ids named after the fares pvpc, efficiency, vehicle, compensation and none.
 */
package resources

import com.alrofen.preciodelaluzhoy.R

object FareColors {
    val compensation = R.color.fare_compensation
    val efficiency = R.color.fare_efficiency
    val none = R.color.fare_none
    val pvpc = R.color.fare_pvpc
    val vehicle = R.color.fare_vehicle
}
