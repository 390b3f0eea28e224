/*
 * Gives the write-list row model its undo, title and value text views, each looked up by view id.
 */
package com.garlador.hvr.ui.ble

import android.widget.TextView
import com.garlador.hvr.R
import com.garlador.hvr.widget.KotlinEpoxyHolder

class WriteItemHolder : KotlinEpoxyHolder() {
    val tvUndo by bind<TextView>(R.id.tv_undo)
    val tvTitle by bind<TextView>(R.id.tv_title)
    val tvValue by bind<TextView>(R.id.tv_value)
}
