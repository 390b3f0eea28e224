/*
 * Epoxy holder that looks up three LiveDataValueView widgets by id through the bind delegate of
 * KotlinEpoxyHolder; it holds no binding logic itself.
 */
package com.garlador.hvr.ui.item

import com.garlador.hvr.R
import com.garlador.hvr.widget.KotlinEpoxyHolder
import com.garlador.hvr.widget.LiveDataValueView

class LiveDataStateHolder : KotlinEpoxyHolder() {

  val tvStateMode: LiveDataValueView by bind(R.id.tv_monitor_item_state_mode)
  val tvStateDuration: LiveDataValueView by bind(R.id.tv_monitor_item_state_duration)
  val tvStateAccumulate: LiveDataValueView by bind(R.id.tv_monitor_item_state_accumulate)


}
