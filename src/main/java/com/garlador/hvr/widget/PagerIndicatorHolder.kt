/*
 * Holds the checkable label view that PagerIndicatorModel fills in on bind.
 */
package com.garlador.hvr.widget

import android.widget.CheckedTextView
import com.garlador.hvr.R

class PagerIndicatorHolder : KotlinEpoxyHolder() {
    val checkedTextView by bind<CheckedTextView>(R.id.checked_text)
}
