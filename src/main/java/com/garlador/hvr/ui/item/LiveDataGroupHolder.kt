/*
 * Epoxy holder exposing the LinearLayout into which LiveDataGroupModel adds its rows.
 */
package com.garlador.hvr.ui.item

import android.widget.LinearLayout
import com.garlador.hvr.R
import com.garlador.hvr.widget.KotlinEpoxyHolder

class LiveDataGroupHolder : KotlinEpoxyHolder() {

  val container: LinearLayout by bind(R.id.container)
}
