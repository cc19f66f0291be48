// Stand-in for the MPAndroidChart library (not served): the chart's axes, limit lines, legend and
// description, keeping what they are given for the chart view to draw.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
}

open class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}
    var isGranularityEnabled = false
    val limitLines = mutableListOf<LimitLine>()
    var labelCount = 6
    var isDrawGridLinesEnabled = true
        private set
    var isDrawLabelsEnabled = true
        private set

    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }
    fun setDrawLabels(enabled: Boolean) { isDrawLabelsEnabled = enabled }
    /**
     * force is ignored here; MPAndroidChart uses it to draw exactly count labels.
     */
    fun setLabelCount(count: Int, force: Boolean) { labelCount = count }
    fun addLimitLine(line: LimitLine) { limitLines.add(line) }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = XAxisPosition.TOP
    var labelRotationAngle = 0f
}

class YAxis : AxisBase() {
    var spaceTop = 10f
    var spaceBottom = 10f
}

class LimitLine(val limit: Float, val label: String) {
    enum class LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    var lineWidth = 2f
    var lineColor = Color.RED
    var textSize = 13f
    var labelPosition = LimitLabelPosition.RIGHT_TOP
    var dashLengths: FloatArray? = null
        private set

    /**
     * phase is ignored and the chart starts every dash at 0, unlike MPAndroidChart.
     */
    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dashLengths = floatArrayOf(lineLength, spaceLength)
    }
}

class Legend : ComponentBase()

class Description : ComponentBase() {
    var text = "Description Label"
}
