/*
 * Layout ids as Kotlin values, one of them under a second name.
 */
package resources

import com.alrofen.preciodelaluzhoy.R

object Layouts {
    val dialog_info = R.layout.dialog_info
    /** A price row is the chart data row its holder binds. */
    val item_price = R.layout.list_item_chart_data
}
