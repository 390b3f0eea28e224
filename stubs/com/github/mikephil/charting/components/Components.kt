// Stand-in for MPAndroidChart's chart components (not the library's code): legend, description, axes and limit lines.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
}

class Legend : ComponentBase()

class Description : ComponentBase()

open class AxisBase : ComponentBase() {
    var granularity = 1f
    var valueFormatter: ValueFormatter? = null
    /** null: the range follows the data. */
    var axisMinimum: Float? = null
    var axisMaximum: Float? = null
    val limitLines = mutableListOf<LimitLine>()
    var limitLinesBehindData = false
        private set

    fun addLimitLine(line: LimitLine) {
        limitLines.add(line)
    }

    fun setDrawLimitLinesBehindData(enabled: Boolean) {
        limitLinesBehindData = enabled
    }
}

class XAxis : AxisBase() {
    /**
     * This stub offers only TOP and BOTTOM, unlike MPAndroidChart, whose XAxisPosition also has
     * BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
     */
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase()

class LimitLine(val limit: Float, val label: String) : ComponentBase() {
    var lineWidth = 2f
    var lineColor = 0xFFED5B5B.toInt()
    var textColor = 0xFF000000.toInt()
}
