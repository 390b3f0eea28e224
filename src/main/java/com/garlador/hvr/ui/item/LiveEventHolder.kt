/*
 * Holds the title, time and level text views of an event row, found by id.
 */
package com.garlador.hvr.ui.item

import android.widget.TextView
import com.garlador.hvr.R
import com.garlador.hvr.widget.KotlinEpoxyHolder

class LiveEventHolder : KotlinEpoxyHolder() {
    val tvTitle by bind<TextView>(R.id.tv_event_title)
    val tvTimestamp by bind<TextView>(R.id.tv_event_time)
    val tvLevel by bind<TextView>(R.id.tv_event_level)
}
