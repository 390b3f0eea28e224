/*
 * Holds the title text view and the expand arrow image of a collapsible section header.
 */
package com.garlador.hvr.ui.item

import android.widget.ImageView
import android.widget.TextView
import com.garlador.hvr.R
import com.garlador.hvr.widget.KotlinEpoxyHolder

class SectionHeaderHolder : KotlinEpoxyHolder() {
    val headerTextView by bind<TextView>(R.id.tv_header)
    val ivExpand by bind<ImageView>(R.id.iv_expand)
}
