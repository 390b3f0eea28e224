/*
 * Epoxy model for one scanned device row: it fills a BleDeviceHolder from its attributes and
 * forwards taps on the connect view to listener.
 */
package com.garlador.hvr.ui.ble

import android.annotation.SuppressLint
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.garlador.hvr.R
import kotlin.math.abs

@EpoxyModelClass
abstract class BleDeviceModel : EpoxyModelWithHolder<BleDeviceHolder>() {

    @EpoxyAttribute
    lateinit var name: String

    @EpoxyAttribute
    lateinit var address: String

    @EpoxyAttribute
    var rssi: Int = 0

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @SuppressLint("SetTextI18n")
    override fun bind(holder: BleDeviceHolder) {
        // Uses the absolute rssi as the drawable level, so an rssi of -60 gives level 60.
        holder.ivSignal.setImageLevel(abs(rssi))
        holder.tvName.setText(name)
        holder.tvAddress.setText(address)
        holder.tvConnect.setOnClickListener { listener.invoke() }
    }

    override fun getDefaultLayout(): Int {
        return R.layout.item_ble_device
    }

}
