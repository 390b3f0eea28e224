// Stand-in for MPAndroidChart's line data (not the library's code): the points and style of each line.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.formatter.ValueFormatter

class Entry(val x: Float, val y: Float)

class LineDataSet(val entries: List<Entry>, val label: String) {
    var color = 0xFF8CEAFF.toInt()
    var valueTextColor = color
    var highLightColor = color
    var isHighlightEnabled = true
    var valueFormatter: ValueFormatter? = null
    var drawCircles = true
        private set

    fun setDrawCircles(enabled: Boolean) {
        drawCircles = enabled
    }
}

class LineData(val dataSets: List<LineDataSet>) {
    constructor(vararg dataSets: LineDataSet) : this(dataSets.toList())
}
