/*
 * Epoxy holder exposing the TextView bound from R.id.textView for the item-select model.
 */
package com.garlador.hvr.ui.item

import android.widget.TextView
import com.garlador.hvr.R
import com.garlador.hvr.widget.KotlinEpoxyHolder

class HistoryEventAnalysisItemSelectHolder : KotlinEpoxyHolder() {
  val textView by bind<TextView>(R.id.textView)
}
