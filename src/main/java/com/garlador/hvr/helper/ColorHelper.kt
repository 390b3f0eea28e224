/*
 * Builds a fixed palette of packed ARGB color ints from eight-digit hex strings, with white and
 * black appended as the last two entries.
 */
package com.garlador.hvr.helper

import android.graphics.Color

val colorSchemes = listOf(
    rgb("#FFe6194B"), rgb("#FF3cb44b"), rgb("#FFffe119"), rgb("#FF4363d8"),
    rgb("#FFf58231"), rgb("#FF911eb4"), rgb("#FF42d4f4"), rgb("#FFf032e6"),
    rgb("#FFbfef45"), rgb("#FFfabed4"), rgb("#FF469990"), rgb("#FFdcbeff"),
    rgb("#FF9A6324"), rgb("#FFfffac8"), rgb("#FF800000"), rgb("#FFaaffc3"),
    rgb("#FF808000"), rgb("#FFffd8b1"), rgb("#FF000075"), rgb("#FFa9a9a9"),
    Color.WHITE,
    Color.BLACK
)

fun rgb(hex: String): Int {
    // Parsing as Long first lets a value such as FFe6194B, which exceeds Int.MAX_VALUE, be read
    // before toInt keeps its low 32 bits.
    val colorInt = hex.replace("#", "").toLong(16).toInt()
    // A six-digit input leaves the top byte zero, so its alpha comes out as 0.
    return Color.argb(
        (colorInt shr 24) and 0xFF,
        (colorInt shr 16) and 0xFF,
        (colorInt shr 8) and 0xFF,
        (colorInt shr 0) and 0xFF
    )
}
