/*
 * Shows nearby BLE devices from a CH9140 scan and hands the chosen address to a callback the
 * caller supplies. Scanning starts in onViewCreated only when both location permissions are
 * granted. Each scan result updates the devices list, which is then pushed to the Epoxy
 * controller. Picking a row, pressing Cancel or destroying the view stops the scan. setListener
 * must be called before a row is tapped, because listener is lateinit.
 */
package com.garlador.hvr.ui.ble

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.wch.ch9140lib.CH9140BluetoothManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.TypedEpoxyController
import com.garlador.hvr.R
import com.garlador.hvr.helper.NoTitleDialogFragment
import com.garlador.hvr.helper.orElse

class BleDeviceDialog : NoTitleDialogFragment(R.layout.fragment_ble_device) {
    private lateinit var listener: (String) -> Unit
    /**
     * Address, name and signal strength per device, with at most one entry per address, compared
     * ignoring case.
     */
    private val devices = mutableListOf<Triple<String, String, Int>>()
    private val controller = object : TypedEpoxyController<List<Triple<String, String, Int>>>() {
        override fun buildModels(data: List<Triple<String, String, Int>>?) {
            (data ?: emptyList<Triple<String, String, Int>>()).forEach {
                BleDeviceModel_()
                    .id("scan_${it.first}")
                    .address(it.first)
                    .name(it.second)
                    .rssi(it.third)
                    .listener {
                        // Stops the scan before the callback and dismiss; a failure here is
                        // swallowed so the pick still goes through.
                        try {
                            CH9140BluetoothManager.getInstance().stopEnumDevices()
                        } catch (e: Exception) {
                        }
                        this@BleDeviceDialog.listener.invoke(it.first)
                        dismissAllowingStateLoss()
                    }
                    .addTo(this)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                CH9140BluetoothManager.getInstance().startEnumDevices { device, rssi, scanRecord ->
                    if (devices.none { device.address.equals(it.first, true) }) {
                        devices.add(Triple(device.address, device.name.orElse(), rssi))
                    } else {
                        val updated = devices.map {
                            if (device.address.equals(it.first, true))
                                it.copy(third = rssi) else it
                        }
                        devices.clear()
                        devices.addAll(updated)
                    }
                    // Passes the whole list after every result, so the rows rebuild on each scan
                    // callback.
                    controller.setData(devices)
                }
            } catch (e: Exception) {
            }
        }
        view.findViewById<View>(R.id.button_cancel).setOnClickListener {
            try {
                CH9140BluetoothManager.getInstance().stopEnumDevices()
            } catch (e: Exception) {
            } finally {
                dismissAllowingStateLoss()
            }
        }
        view.findViewById<EpoxyRecyclerView>(R.id.epoxy_recycler_view).setController(controller)
    }

    // Back, a touch outside or Cancel: the scan stops with the list.
    override fun onDestroyView() {
        try {
            CH9140BluetoothManager.getInstance().stopEnumDevices()
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    /**
     * Returns this so it can be chained after instance().
     */
    fun setListener(listener: (String) -> Unit): BleDeviceDialog {
        this.listener = listener
        return this
    }


    companion object {
        fun instance(): BleDeviceDialog {
            return BleDeviceDialog()
        }
    }
}
