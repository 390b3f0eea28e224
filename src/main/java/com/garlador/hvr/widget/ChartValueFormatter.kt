package com.garlador.hvr.widget

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Chart labels from a plain function of the value.
 */
class ChartValueFormatter(private val format: (Float) -> String) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = format(value)
}
