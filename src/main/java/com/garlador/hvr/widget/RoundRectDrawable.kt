package com.garlador.hvr.widget

import android.graphics.drawable.GradientDrawable

/**
 * A solid rectangle of color with corners of radiusPx.
 */
class RoundRectDrawable(color: Int, radiusPx: Int) : GradientDrawable() {
    init {
        setColor(color)
        cornerRadius = radiusPx.toFloat()
    }
}
