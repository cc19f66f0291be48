// Stand-in for the MPAndroidChart library (not served): its LimitLine under the minified name the
// prices chart uses, handing each call on to the stand-in's LimitLine.
package q6

import com.github.mikephil.charting.components.LimitLine

class g_2(limit: Float, label: String) : LimitLine(limit, label) {
    /** LimitLine.LimitLabelPosition */
    enum class a_2 { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    fun s(width: Float) { lineWidth = width }
    fun j(lineLength: Float, spaceLength: Float, phase: Float) = enableDashedLine(lineLength, spaceLength, phase)
    fun r(position: a_2) { labelPosition = LimitLabelPosition.valueOf(position.name) }
    fun i(size: Float) { textSize = size }
    fun h(color: Int) { lineColor = color }
}
