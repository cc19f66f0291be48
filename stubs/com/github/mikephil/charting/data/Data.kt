// Stand-in for the MPAndroidChart library (not served): chart entries, line data sets and the data
// a line chart draws.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

open class Entry(val x: Float, val y: Float)

class LineDataSet(private val values: List<Entry>, private val label: String) : ILineDataSet {
    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    /**
     * The chart view never reads mode or the circle and value flags: every line is straight and
     * bare, while MPAndroidChart draws circles and values by default.
     */
    var mode = Mode.LINEAR
    var isDrawValuesEnabled = true
        private set
    var isDrawCirclesEnabled = true
        private set
    private var lineWidth = 2.5f
    private var color = Color.BLUE

    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
    fun setDrawCircles(enabled: Boolean) { isDrawCirclesEnabled = enabled }
    fun setLineWidth(width: Float) { lineWidth = width }
    fun setColor(color: Int) { this.color = color }

    override fun getLabel() = label
    override fun getEntryCount() = values.size
    override fun getEntryForIndex(index: Int) = values[index]
    override fun getColor() = color
    override fun getLineWidth() = lineWidth
}

open class LineData(val dataSets: List<ILineDataSet>) {
    fun getDataSetByIndex(index: Int) = dataSets[index]

    /** Recomputes nothing: the sets are read afresh on each draw. */
    fun notifyDataChanged() {}
}
