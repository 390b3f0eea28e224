/*
 * Binds one event row: a title, an optional formatted timestamp, and a level that is shown both as
 * a label and as a text color.
 */
package com.garlador.hvr.ui.item

import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.garlador.hvr.R
import com.garlador.hvr.helper.formatTime

@EpoxyModelClass
abstract class LiveEventModel : EpoxyModelWithHolder<LiveEventHolder>() {

    @EpoxyAttribute
    lateinit var title: String

    /**
     * When this is null, the time view gets null text and so shows nothing.
     */
    @EpoxyAttribute
    var timestamp: Long? = null

    @EpoxyAttribute
    var level: Int = 0

    override fun getDefaultLayout(): Int = R.layout.item_live_event

    override fun bind(holder: LiveEventHolder) = with(holder) {
        tvTitle.text = title
        tvTimestamp.text = timestamp?.formatTime()
        // level indexes the event_level string array. For an index outside the array, such as -1,
        // getOrNull returns null and the label is left empty.
        tvLevel.text = holder.view.context.resources.getStringArray(R.array.event_level).getOrNull(level)
        // Level 1 is yellow and level 2 is red. Every other value, including 0 and any
        // out-of-range level, is blue.
        tvLevel.setTextColor(
            when (level) {
                1 -> ContextCompat.getColor(holder.view.context, R.color.yellow_warning)
                2 -> ContextCompat.getColor(holder.view.context, R.color.red_warning)
                else -> ContextCompat.getColor(holder.view.context, R.color.blue)
            }
        )
    }
}
