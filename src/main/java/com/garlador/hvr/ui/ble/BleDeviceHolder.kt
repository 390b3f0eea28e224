/*
 * Looks up the signal icon, name, address and connect views of one device row for BleDeviceModel.
 */
package com.garlador.hvr.ui.ble

import android.widget.ImageView
import android.widget.TextView
import com.garlador.hvr.R
import com.garlador.hvr.widget.KotlinEpoxyHolder

class BleDeviceHolder: KotlinEpoxyHolder() {
    val ivSignal:ImageView by bind(R.id.iv_signal)
    val tvName:TextView by bind(R.id.tv_name)
    val tvAddress:TextView by bind(R.id.tv_address)
    val tvConnect:TextView by bind(R.id.tv_connect)
}
