/*
 * Context extensions that show two AlertDialogs. One shows fixed about text, and the other is a
 * single-choice list of addresses from 1 to 254 that reports the choice through a callback only
 * when OK is pressed.
 */
package com.garlador.hvr.ui.setting

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.garlador.hvr.R
import com.garlador.hvr.manager.AppManager

fun Context.about(){
    // String.format puts the version text into the first placeholder of set_about_content.
    AlertDialog.Builder(this)
        .setTitle(resources.getString(R.string.set_about))
        .setMessage(String.format(resources.getString(R.string.set_about_content), "1.0.0.1"))
        .setPositiveButton(resources.getString(android.R.string.ok), null)
        .create().show()
}

/**
 * The listener gets the picked value, not the row index, so picking row 0 passes 1.
 */
fun Context.slaveId(listener: (value: Int) -> Unit) {
    val data = (1..254).toList()
    // This is -1 when the stored id lies outside 1..254, which leaves no row checked and OK
    // without a choice does nothing.
    var index = data.indexOf(AppManager.slaveId)
    AlertDialog.Builder(this)
        .setTitle(R.string.toolbar_modbus_address)
        .setSingleChoiceItems(data.map { it.toString() }.toTypedArray(), index) { _, which ->
            index = which
        }.setPositiveButton(android.R.string.ok) { _, _ ->
            data.getOrNull(index)?.let(listener)
        }
        .setNegativeButton(android.R.string.cancel, null)
        .create().show()
}
