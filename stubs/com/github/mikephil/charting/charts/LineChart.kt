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
    private val density = context.resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10 * density }

    val data: LineData? get() = chartData

    fun setData(data: LineData?) {
        chartData = data
        invalidate()
    }

    /** Drops the data, so the next draw shows the no-data text. */
    fun clear() = setData(null)

    fun notifyDataSetChanged() = invalidate()
    fun setNoDataText(text: String) { emptyText = text }
    /**
     * These flags are only stored: this view handles no touch, zoom or tap highlight, while
     * MPAndroidChart acts on them.
     */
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
        // Limit line labels get a band above and below the lines, so that none is drawn over them.
        val band = (xAxis.limitLines.maxOfOrNull { it.textSize } ?: 0f) * density * 1.5f
        val top = band
        val bottom = height - paint.textSize * 2 - band
        fun px(x: Float) = (x - minX) / spanX * width
        fun py(y: Float) = bottom - (y - minY) / spanY * (bottom - top)
        // Labels always go along the bottom and are never rotated, whatever xAxis.position says;
        // MPAndroidChart puts them at the top by default.
        if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) {
            // Each label is centred on its x and left out where it would run into the one before.
            val step = maxOf(1, (spanX / xAxis.labelCount).toInt())
            var end = Float.NEGATIVE_INFINITY
            for (x in minX.toInt()..(minX + spanX).toInt() step step) {
                val label = xAxis.valueFormatter.getFormattedValue(x.toFloat())
                val half = paint.measureText(label) / 2
                val centre = px(x.toFloat()).coerceIn(half, width - half)
                if (centre - half < end + paint.textSize / 2) continue
                canvas.drawText(label, centre - half, height - paint.textSize / 2, paint)
                end = centre + half
            }
        }
        paint.style = Paint.Style.STROKE
        // Each set is drawn as straight segments with no circles or value texts, whatever its
        // mode; the y axes, grid, legend and description are never drawn, unlike MPAndroidChart.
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
            canvas.drawLine(px(line.limit), 0f, px(line.limit), bottom + band, paint)
            paint.pathEffect = null
            // The label stands beside the line, on the side and in the band its position names.
            val labelPaint = Paint(paint).apply { style = Paint.Style.FILL; textSize = line.textSize * density }
            val gap = 4 * density
            val position = line.labelPosition.name
            val x = if (position.startsWith("RIGHT")) px(line.limit) + gap else px(line.limit) - gap - labelPaint.measureText(line.label)
            val y = if (position.endsWith("TOP")) top - gap else bottom + band - gap
            canvas.drawText(line.label, x, y, labelPaint)
        }
    }
}
