/*
 * Epoxy view holder that gives its model the LinearLayout found under R.id.container.
 */
package com.garlador.hvr.ui.item

import android.widget.LinearLayout
import com.garlador.hvr.R
import com.garlador.hvr.widget.KotlinEpoxyHolder

/** Config group container. */
class ConfigGroupHolder : KotlinEpoxyHolder() {
    val container by bind<LinearLayout>(R.id.container)
}
