// Stand-in for the MPAndroidChart library (not served): its LineDataSet under the minified name the
// prices chart uses, handing each call on to the stand-in's LineDataSet.
package r6

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

class k_2(values: List<Entry>, label: String) : LineDataSet(values, label) {
    /** LineDataSet.Mode */
    enum class a_2 { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    fun o0(enabled: Boolean) = setDrawValues(enabled)
    fun w0(enabled: Boolean) = setDrawCircles(enabled)
    fun x0(mode: a_2) { this.mode = Mode.valueOf(mode.name) }
    fun v0(width: Float) = setLineWidth(width)
    fun n0(color: Int) = setColor(color)
}
