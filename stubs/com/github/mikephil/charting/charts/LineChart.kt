// Stand-in for the MPAndroidChart library (not served): a plain view that keeps the line data, axes
// and limit lines it is given and draws each data set as a polyline, the x axis limit lines as
// vertical lines and the x labels through the axis formatter.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    val legend = Legend()
    val description = Description()
    private var emptyText = "No chart data available."
    private var touchEnabled = true
    private var scaleEnabled = true
    private var highlightPerTap = true
    private var chartData: LineData? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 24f }

    val data: LineData? get() = chartData

    fun setData(data: LineData?) {
        chartData = data
        invalidate()
    }

    /** Drops the data, so the next draw shows the no-data text. */
    fun clear() = setData(null)

    fun notifyDataSetChanged() = invalidate()
    fun setNoDataText(text: String) { emptyText = text }
    fun setTouchEnabled(enabled: Boolean) { touchEnabled = enabled }
    fun setScaleEnabled(enabled: Boolean) { scaleEnabled = enabled }
    fun setHighlightPerTapEnabled(enabled: Boolean) { highlightPerTap = enabled }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val sets = chartData?.dataSets.orEmpty()
        val entries = sets.flatMap { set -> (0 until set.getEntryCount()).map { set.getEntryForIndex(it) } }
        paint.style = Paint.Style.FILL
        paint.color = Color.GRAY
        if (entries.isEmpty()) {
            canvas.drawText(emptyText, 0f, height / 2f, paint)
            return
        }
        val minX = entries.minOf { it.x }
        val spanX = (entries.maxOf { it.x } - minX).takeIf { it > 0 } ?: 1f
        val minY = entries.minOf { it.y }
        val spanY = (entries.maxOf { it.y } - minY).takeIf { it > 0 } ?: 1f
        val bottom = height - paint.textSize * 2
        fun px(x: Float) = (x - minX) / spanX * width
        fun py(y: Float) = bottom - (y - minY) / spanY * bottom
        if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) {
            val step = maxOf(1, (spanX / xAxis.labelCount).toInt())
            for (x in minX.toInt()..(minX + spanX).toInt() step step) {
                canvas.drawText(xAxis.valueFormatter.getFormattedValue(x.toFloat()), px(x.toFloat()), height.toFloat(), paint)
            }
        }
        paint.style = Paint.Style.STROKE
        for (set in sets) {
            paint.color = set.getColor()
            paint.strokeWidth = set.getLineWidth()
            val path = Path()
            for (i in 0 until set.getEntryCount()) {
                val entry = set.getEntryForIndex(i)
                if (i == 0) path.moveTo(px(entry.x), py(entry.y)) else path.lineTo(px(entry.x), py(entry.y))
            }
            canvas.drawPath(path, paint)
        }
        for (line in xAxis.limitLines) {
            paint.color = line.lineColor
            paint.strokeWidth = line.lineWidth
            paint.pathEffect = line.dashLengths?.let { DashPathEffect(it, 0f) }
            canvas.drawLine(px(line.limit), 0f, px(line.limit), bottom, paint)
            paint.pathEffect = null
            canvas.drawText(line.label, px(line.limit), line.textSize, paint)
        }
    }
}
