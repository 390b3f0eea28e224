/*
 * Renders one pager tab indicator as an Epoxy model. Its attributes set the label, the checked
 * state and a click action.
 */
package com.garlador.hvr.widget

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.garlador.hvr.R

@EpoxyModelClass
abstract class PagerIndicatorModel : EpoxyModelWithHolder<PagerIndicatorHolder>() {
    @EpoxyAttribute
    lateinit var string: String

    @EpoxyAttribute
    var checked: Boolean = false

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun getDefaultLayout(): Int {
        return R.layout.item_config_tab_indicator
    }

    override fun bind(holder: PagerIndicatorHolder) {
        // Clicks anywhere on the item run the listener, not only clicks on the label.
        holder.view.setOnClickListener { listener() }
        holder.checkedTextView.text = string
        // CheckedTextView draws the selected state from this flag.
        holder.checkedTextView.isChecked = checked
    }
}
