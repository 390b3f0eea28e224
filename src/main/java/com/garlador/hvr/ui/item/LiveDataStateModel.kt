/*
 * Turns a list of Item values into three text rows: a mode line, a duration line and an accumulate
 * line. The Epoxy-generated subclass sets listOfCopy before bind runs. bind then finds items by
 * offset, and for the mode flags by bit position as well, and fills each row through a string
 * resource used as a format pattern.
 */
package com.garlador.hvr.ui.item

import android.annotation.SuppressLint
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.garlador.hvr.R
import com.garlador.hvr.helper.orElse
import com.garlador.hvr.model.Item

@SuppressLint("SetTextI18n")
@EpoxyModelClass
abstract class LiveDataStateModel : EpoxyModelWithHolder<LiveDataStateHolder>() {

    /**
     * Must be set before bind. Every lookup takes the first item that matches, so a later item
     * with the same offset is ignored.
     */
    @EpoxyAttribute
    lateinit var listOfCopy: List<Item>

    override fun getDefaultLayout(): Int = R.layout.item_live_data_state

    override fun bind(holder: LiveDataStateHolder) = with(holder) {
        tvStateMode.setValue(String.format(
            view.resources.getString(R.string.monitor_item_state_mode),
            when {
                // The flags at offset 0 are tested in the order bit 4, 5, 7, 8, and the first true
                // one picks both the label and the value offset. For example, if bits 5 and 7 are
                // both set, the FCR branch wins and reads offset 99. If no flag is set, the result
                // is null, which then passes through orElse.
                listOfCopy.firstOrNull { it.offset == 0 && it.bitAt == 4 && it.bitLength == 1 }?.bool() == true -> {
                    "AVR ${listOfCopy.firstOrNull { it.offset == 96 }?.string()}"
                }
                listOfCopy.firstOrNull { it.offset == 0 && it.bitAt == 5 && it.bitLength == 1 }?.bool() == true -> {
                    "FCR ${listOfCopy.firstOrNull { it.offset == 99 }?.string()}"
                }
                listOfCopy.firstOrNull { it.offset == 0 && it.bitAt == 7 && it.bitLength == 1 }?.bool() == true -> {
                    "PF ${listOfCopy.firstOrNull { it.offset == 102 }?.string()}"
                }
                listOfCopy.firstOrNull { it.offset == 0 && it.bitAt == 8 && it.bitLength == 1 }?.bool() == true -> {
                    "VAR ${listOfCopy.firstOrNull { it.offset == 101 }?.string()}"
                }
                else -> null
            }.orElse()
        ))
        // The items at offsets 137, 138 and 139 fill the pattern's three placeholders in that
        // order.
        tvStateDuration.setValue(String.format(
            view.resources.getString(R.string.monitor_item_state_duration),
            listOfCopy.firstOrNull { it.offset == 137 }?.string().orElse(),
            listOfCopy.firstOrNull { it.offset == 138 }?.string().orElse(),
            listOfCopy.firstOrNull { it.offset == 139 }?.string().orElse()
        ))
        // Only the item at offset 140 feeds this row.
        tvStateAccumulate.setValue(String.format(
            view.resources.getString(R.string.monitor_item_state_accumulate),
            listOfCopy.firstOrNull { it.offset == 140 }?.string().orElse()
        ))
    }
}
