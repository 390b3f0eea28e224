/*
 * Holds the one text view of a selectable item row, found by id.
 */
package com.garlador.hvr.ui.item

import android.widget.TextView
import com.garlador.hvr.R
import com.garlador.hvr.widget.KotlinEpoxyHolder

class LiveOscItemSelectHolder : KotlinEpoxyHolder() {
    val textView by bind<TextView>(R.id.textView)
}
