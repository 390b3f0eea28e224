/*
 * Epoxy holder exposing the single TextView of one harmonic row.
 */
package com.garlador.hvr.ui.item

import android.widget.TextView
import com.garlador.hvr.R
import com.garlador.hvr.widget.KotlinEpoxyHolder

class LiveDataHarmonicHolder : KotlinEpoxyHolder() {

  val tvHarmonic: TextView by bind(R.id.tv_harmonic)
}
