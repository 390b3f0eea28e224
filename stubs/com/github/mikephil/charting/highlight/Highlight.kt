// Stand-in for MPAndroidChart's Highlight (not the library's code): the entry a tap selected.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
