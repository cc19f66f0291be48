/*
 * Tells ListAdapter how hourly fare rows changed between two lists.
 */
package diffs

import androidx.recyclerview.widget.DiffUtil
import com.alrofen.preciodelaluzhoy.mvp.domain.entities.AllFareHourlyData

/** Rows are the same hour when their hours match; they are unchanged when every field matches. */
class HourlyFareDiffCallback : DiffUtil.ItemCallback<AllFareHourlyData>() {
    /**
     * A row whose hour stays while its prices change is rebound in place rather than removed and
     * added again.
     */
    override fun areItemsTheSame(oldItem: AllFareHourlyData, newItem: AllFareHourlyData) = oldItem.hour == newItem.hour

    override fun areContentsTheSame(oldItem: AllFareHourlyData, newItem: AllFareHourlyData) = oldItem == newItem
}
