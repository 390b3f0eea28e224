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
abstract class HistoryEventAnalysisItemSelectModel : EpoxyModelWithHolder<HistoryEventAnalysisItemSelectHolder>() {

    @EpoxyAttribute var index: Int = 0
    @EpoxyAttribute var checked: Boolean = false
    /**
     * title and listener must be set before bind, or reading them throws.
     */
    @EpoxyAttribute lateinit var title: String
    @EpoxyAttribute lateinit var listener: () -> Unit

    override fun getDefaultLayout(): Int = R.layout.item_history_event_analysis_item_select

    override fun bind(holder: HistoryEventAnalysisItemSelectHolder) {
        holder.view.setOnClickListener {
            listener()
        }
        with (holder) {
            textView.text = title
            // When checked, index selects the color from colorSchemes and must lie within its
            // size. Unchecked items use the disabled color, with a 4 dp corner radius in both
            // cases.
            textView.background =
                    RoundRectDrawable(
                            if (checked) colorSchemes[index] else ContextCompat.getColor(view.context, R.color.text_disabled),
                            view.context.dip(4)
                    )
        }
    }
}
