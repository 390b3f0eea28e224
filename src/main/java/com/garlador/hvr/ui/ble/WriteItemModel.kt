/*
 * An Epoxy row model for one value to write: it shows its title and value text in the holder's
 * views and sends clicks on the undo view to the listener.
 */
package com.garlador.hvr.ui.ble

import android.text.SpannableStringBuilder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.garlador.hvr.R

@EpoxyModelClass
abstract class WriteItemModel : EpoxyModelWithHolder<WriteItemHolder>() {
    @EpoxyAttribute
    lateinit var title: SpannableStringBuilder
    @EpoxyAttribute
    lateinit var value: SpannableStringBuilder
    @EpoxyAttribute
    var ifWriting = false
    @EpoxyAttribute
    lateinit var listener: (() -> Unit)

    override fun getDefaultLayout(): Int {
        return R.layout.view_value_to_modify
    }

    override fun bind(holder: WriteItemHolder) {
        holder.tvTitle.text = title
        holder.tvValue.text = value
        // While ifWriting is true the undo view is disabled; every bind sets a new click listener,
        // replacing the one from any earlier bind.
        holder.tvUndo.isEnabled = !ifWriting
        holder.tvUndo.setOnClickListener { listener() }
    }
}
