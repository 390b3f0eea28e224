// Stand-in for MPAndroidChart's ValueFormatter (not the library's code): turns a chart value into its label.
package com.github.mikephil.charting.formatter

open class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
