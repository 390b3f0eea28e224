// Stand-in for MPAndroidChart's line chart view (not the library's code): keeps its LineData and draws each set as a plain polyline.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.math.abs

abstract class Chart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var data: LineData? = null
    val legend = Legend()
    val description = Description()
    val xAxis = XAxis()
    val axisRight = YAxis()
    private var noDataText = "No chart data available."
    private var listener: OnChartValueSelectedListener? = null
    private val density = resources.displayMetrics.density
    private val pad = 16 * density
    private val infoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * density
        color = Color.GRAY
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10 * density }

    fun setNoDataText(text: String) {
        noDataText = text
    }

    /** Only PAINT_INFO, the no-data text's paint, is asked for. */
    fun getPaint(which: Int): Paint = infoPaint

    fun setOnChartValueSelectedListener(l: OnChartValueSelectedListener) {
        listener = l
    }

    // No zoom or animation here: both just redraw.
    fun fitScreen() = invalidate()

    fun animateX(durationMillis: Int) = invalidate()

    // The x range of the last drawing, which taps are matched against.
    private var minX = 0f
    private var spanX = 1f

    private fun px(x: Float) = pad + (x - minX) / spanX * (width - 2 * pad)

    /**
     * Unlike the library, only the lines, circles, limit lines and the two end labels of x are
     * drawn; the legend, description and right axis are never drawn.
     */
    override fun onDraw(canvas: Canvas) {
        val all = data?.dataSets.orEmpty().flatMap { it.entries }
        if (all.isEmpty()) {
            canvas.drawText(noDataText, width / 2f, height / 2f, infoPaint)
            return
        }
        minX = xAxis.axisMinimum ?: all.minOf { it.x }
        spanX = ((xAxis.axisMaximum ?: all.maxOf { it.x }) - minX).takeIf { it > 0 } ?: 1f
        val minY = all.minOf { it.y }
        val spanY = (all.maxOf { it.y } - minY).takeIf { it > 0 } ?: 1f
        fun py(y: Float) = height - pad - (y - minY) / spanY * (height - 2 * pad)
        if (xAxis.limitLinesBehindData) drawLimitLines(canvas)
        paint.strokeWidth = density
        data?.dataSets?.forEach { set ->
            paint.color = set.color
            set.entries.zipWithNext { a, b -> canvas.drawLine(px(a.x), py(a.y), px(b.x), py(b.y), paint) }
            if (set.drawCircles) set.entries.forEach { canvas.drawCircle(px(it.x), py(it.y), 2 * density, paint) }
        }
        if (!xAxis.limitLinesBehindData) drawLimitLines(canvas)
        paint.color = Color.GRAY
        val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) height - pad / 4 else pad * 3 / 4
        listOf(minX, minX + spanX).forEachIndexed { i, x ->
            paint.textAlign = if (i == 0) Paint.Align.LEFT else Paint.Align.RIGHT
            canvas.drawText(xAxis.valueFormatter?.getFormattedValue(x) ?: x.toString(), px(x), y, paint)
        }
        paint.textAlign = Paint.Align.LEFT
    }

    private fun drawLimitLines(canvas: Canvas) {
        xAxis.limitLines.filter { it.isEnabled }.forEach {
            paint.color = it.lineColor
            paint.strokeWidth = it.lineWidth * density
            canvas.drawLine(px(it.limit), pad, px(it.limit), height - pad, paint)
            paint.color = it.textColor
            canvas.drawText(it.label, px(it.limit) + density * 2, pad, paint)
        }
        paint.strokeWidth = density
    }

    // A tap selects the entry nearest in x among the sets that allow highlighting.
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only a lifted finger acts here, picking the entry nearest in x at any distance and
        // drawing no highlight; the library's touch handling also drags and zooms.
        if (event.action == MotionEvent.ACTION_UP) {
            val hit = data?.dataSets.orEmpty().withIndex().filter { it.value.isHighlightEnabled }
                .flatMap { (i, set) -> set.entries.map { i to it } }
                .minByOrNull { abs(px(it.second.x) - event.x) }
            if (hit == null) listener?.onNothingSelected()
            else listener?.onValueSelected(hit.second, Highlight(hit.second.x, hit.second.y, hit.first))
            performClick()
        }
        return true
    }

    companion object {
        const val PAINT_INFO = 7
    }
}

class LineChart(context: Context, attrs: AttributeSet?) : Chart(context, attrs)
