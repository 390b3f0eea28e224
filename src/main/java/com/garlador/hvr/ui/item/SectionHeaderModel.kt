/*
 * Binds a section header: it shows the title, turns the arrow to match expanded, and passes clicks
 * on the whole row to listener.
 */
package com.garlador.hvr.ui.item

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.garlador.hvr.R

@EpoxyModelClass
abstract class SectionHeaderModel : EpoxyModelWithHolder<SectionHeaderHolder>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    var expanded = true

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun getDefaultLayout(): Int = R.layout.item_config_section_header

    override fun bind(holder: SectionHeaderHolder) = with(holder) {
        view.setOnClickListener { listener() }
        headerTextView.text = title
        // The arrow is -90 degrees when expanded and 90 when collapsed. It is set on every bind,
        // so a recycled view never keeps another header's angle.
        ivExpand.rotation = if (expanded) -90.0f else 90.0f
    }
}
