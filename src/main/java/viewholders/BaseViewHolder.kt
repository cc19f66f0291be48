/*
 * Base for rows built by BindingListAdapter, which sets extraCallbacks before it calls
 * fillWithData.
 */
package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that fills its views from one item; extraCallbacks is what the adapter hands its rows. */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var extraCallbacks: Any? = null

    abstract fun fillWithData(item: T)
}
