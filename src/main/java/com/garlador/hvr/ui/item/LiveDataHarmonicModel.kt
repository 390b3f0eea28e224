/*
 * Epoxy model showing one harmonic Item as a numbered line.
 */
package com.garlador.hvr.ui.item

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.garlador.hvr.R
import com.garlador.hvr.model.Item

@EpoxyModelClass
abstract class LiveDataHarmonicModel : EpoxyModelWithHolder<LiveDataHarmonicHolder>() {

  // 谐波条目
  @EpoxyAttribute
  lateinit var item: Item

  // 谐波条目的序号
  @EpoxyAttribute
  var index: Int = 0

  override fun getDefaultLayout(): Int = R.layout.item_live_data_harmonic

  override fun bind(holder: LiveDataHarmonicHolder) {
    // index is zero-based and shown as a two-digit one-based number, so index 4 gives the prefix
    // "05: " before the value and unit.
    holder.tvHarmonic.text = "${String.format("%02d", index + 1)}: ${item.string()}${item.unit}"
  }
}
