/*
 * Binds a selectable chip: the title sits on a rounded background whose color shows the checked
 * state, and taps go to the supplied listener.
 */
package com.garlador.hvr.ui.item

import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.garlador.hvr.R
import com.garlador.hvr.helper.dip
import com.garlador.hvr.helper.colorSchemes
import com.garlador.hvr.widget.RoundRectDrawable

@EpoxyModelClass
abstract class LiveOscItemSelectModel : EpoxyModelWithHolder<LiveOscItemSelectHolder>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    var checked = false

    /**
     * Position in colorSchemes; it is read only when checked is true.
     */
    @EpoxyAttribute
    var index: Int = 0

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun getDefaultLayout(): Int = R.layout.item_live_osc_item_select

    override fun bind(holder: LiveOscItemSelectHolder) = with(holder) {
        // The listener is set again on every bind, so a recycled view calls the current model's
        // callback.
        view.setOnClickListener { listener() }
        textView.text = title
        // A new drawable with a dip(4) corner radius is made on each bind. Unchecked items use the
        // disabled text color whatever their index.
        textView.background = RoundRectDrawable(
            if (checked) {
                colorSchemes[index]
            } else {
                ContextCompat.getColor(holder.view.context, R.color.text_disabled)
            },
            holder.view.context.dip(4)
        )
    }
}
