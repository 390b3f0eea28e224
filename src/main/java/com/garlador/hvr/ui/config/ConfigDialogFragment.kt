/*
 * Context extensions that open AlertDialogs to edit one config item or to pick a date or time. The
 * item editors start from the item's tempX when set, otherwise x, and keep the current choice in a
 * local var that the dialog's widget updates. OK passes that choice to the listener with false,
 * the write button passes it with true, and cancel calls nothing. The date and time pickers start
 * at the current moment and report only through the write button.
 */
package com.garlador.hvr.ui.config

import android.content.Context
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import com.garlador.hvr.R
import com.garlador.hvr.model.Item
import com.garlador.hvr.widget.DialogValueOptimizeView
import com.garlador.hvr.widget.PFControlOptimizeView
import java.util.Calendar

/**
 * Shows a two-row list from R.array.toggle; row 1 starts checked only when the value is 1, any
 * other value checks row 0, and picking row i makes the result i.
 */
fun Context.toggle(copyOfItem: Item, listener: (Long, Boolean) -> Unit) {
    // No dialog opens when the item has no x, even if tempX holds a value.
    if (copyOfItem.x == null) return
    var result = copyOfItem.tempX ?: copyOfItem.x ?: return
    AlertDialog.Builder(this)
        .setTitle(copyOfItem.title)
        .setSingleChoiceItems(R.array.toggle, if (result == 1L) 1 else 0) { _, i -> result = i.toLong() }
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            listener(result, false)
        }
        .setNeutralButton(R.string.toolbar_write) { _, _ ->
            listener(result, true)
        }
        .create().show()
}

/**
 * Each option pair's first part is the stored value and its second part gives the title shown in
 * the list.
 */
fun Context.select(copyOfItem: Item, listener: (Long, Boolean) -> Unit) {
    if (copyOfItem.x == null) return
    var result = copyOfItem.tempX ?: copyOfItem.x ?: return
    // If options is null, no dialog opens.
    copyOfItem.options?.let { options ->
        val optionsList = options.toList()
        // The checked row is the first option whose key equals the current value, e.g. keys [0, 5]
        // with value 5 checks row 1; with no match indexOfFirst gives -1 and no row starts
        // checked.
        AlertDialog.Builder(this)
            .setTitle(copyOfItem.title)
            .setSingleChoiceItems(optionsList.map { it.second.title }.toTypedArray(),
                optionsList.indexOfFirst { it.first == result }) { _, i ->
                result = optionsList[i].first
            }
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                listener(result, false)
            }
            .setNeutralButton(R.string.toolbar_write) { _, _ ->
                listener(result, true)
            }
            .create().show()
    }
}

/**
 * Items at offsets 1403, 1455 and 1456 get a PFControlOptimizeView and all others get a
 * DialogValueOptimizeView; both receive the same arguments, with step defaulting to 1.
 */
fun Context.number(copyOfItem: Item, listener: (Long, Boolean) -> Unit) {
    if (copyOfItem.x == null) return
    var result = copyOfItem.tempX ?: copyOfItem.x ?: return
    AlertDialog.Builder(this).setTitle(copyOfItem.title)
        .setView(
            if (copyOfItem.offset == 1403 || copyOfItem.offset == 1455 || copyOfItem.offset == 1456)
                PFControlOptimizeView(this).apply {
                    // Passes the starting value, the item's x, then max, min, k, b, step and unit;
                    // the callback then updates the result.
                    setValue(
                        result,
                        copyOfItem.x!!,
                        copyOfItem.max,
                        copyOfItem.min,
                        copyOfItem.k,
                        copyOfItem.b,
                        copyOfItem.step ?: 1,
                        copyOfItem.unit
                    ) {
                        // A null from the view leaves result unchanged, so OK still sends the last
                        // non-null value.
                        result = it ?: return@setValue
                    }
                }
            else DialogValueOptimizeView(this).apply {
                setValue(
                    result,
                    copyOfItem.x!!,
                    copyOfItem.max,
                    copyOfItem.min,
                    copyOfItem.k,
                    copyOfItem.b,
                    copyOfItem.step ?: 1,
                    copyOfItem.unit
                ) {
                    // Null is ignored here as well, keeping the previous result.
                    result = it ?: return@setValue
                }
            }
        )
        .setPositiveButton(resources.getString(android.R.string.ok)) { _, _ ->
            listener(result, false)
        }
        .setNeutralButton(R.string.toolbar_write) { _, _ ->
            listener(result, true)
        }
        .setNegativeButton(android.R.string.cancel, null)
        .create().show()
}

/**
 * The listener gets the year's last two digits and a month counted from 1, e.g. a year ending in
 * 07 gives 7 and Calendar month 0 gives 1.
 */
fun Context.date(listener: (Int, Int, Int) -> Unit) {
    val calendar = Calendar.getInstance()
    // Set to today first so that, if the picker is never changed, the write button sends today's
    // date; the month is shifted by one because Calendar months start at 0.
    var result =
        Triple(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH))
    AlertDialog.Builder(this)
        .setView(DatePicker(this).apply {
            // The change callback applies the same +1 month shift as the starting value.
            init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ) { _, y, m, d ->
                result = Triple(y, m + 1, d)
            }
        })
        .setPositiveButton(R.string.toolbar_write) { _, _ ->
            listener(result.first % 100, result.second, result.third)
        }
        .setNegativeButton(android.R.string.cancel, null)
        .create().show()
}

/**
 * The write button sends hour 0–23 and minute 0–59, since the picker uses 24-hour mode.
 */
fun Context.time(listener: (Int, Int) -> Unit) {
    val date = Calendar.getInstance()
    var result = date.get(Calendar.HOUR_OF_DAY) to date.get(Calendar.MINUTE)
    AlertDialog.Builder(this)
        .setView(TimePicker(this).apply {
            setIs24HourView(true)
            // The result changes only here, so if the picker is never touched, the time read when
            // the dialog opened is sent.
            setOnTimeChangedListener { _, hh, mm ->
                result = hh to mm
            }
        })
        .setPositiveButton(R.string.toolbar_write) { _, _ ->
            listener(result.first, result.second)
        }
        .setNegativeButton(android.R.string.cancel, null)
        .create().show()
}
