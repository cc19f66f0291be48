/*
 * Inflates rows from one layout, builds their holders by reflection, and binds the items the diff
 * callback tracks.
 */
package recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import viewholders.BaseViewHolder

/**
 * A list adapter whose rows are [holderClass] built on the view inflated from [layoutRes]; each
 * row gets [callbacks] as its extraCallbacks.
 */
class BindingListAdapter<T, VH : BaseViewHolder<T>>(
    private val layoutRes: Int,
    private val holderClass: Class<VH>,
    private val callbacks: Any?,
    diff: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        // The holder class needs a public constructor taking exactly a View; otherwise
        // getConstructor throws NoSuchMethodException when the first row is created.
        return holderClass.getConstructor(android.view.View::class.java).newInstance(view).apply {
            // Set once per holder, so every row shares the same callbacks object.
            extraCallbacks = callbacks
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) = holder.fillWithData(getItem(position))
}
