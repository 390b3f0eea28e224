/*
 * Runs the Bluetooth LE link to a CH9140 serial bridge and guards writing of the configuration
 * behind a password. connectBle asks for runtime permissions, and the permission result then
 * checks the location service and the Bluetooth adapter before scanBleDevice shows a device list
 * whose selection goes to connectBleDevice. The connection callbacks publish their state to
 * viewModel.bleState and pass received serial bytes to viewModel.bleWorker. bleAddress holds the
 * connected device and is read when disconnecting and in onDestroy. Both launchers are registered
 * in onCreate, so connectBle can only work after onCreate has run.
 */
package com.garlador.hvr

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.wch.ch9140lib.CH9140BluetoothManager
import cn.wch.ch9140lib.callback.ConnectStatus
import cn.wch.ch9140lib.utils.BLEUtil
import cn.wch.ch9140lib.utils.Location
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.BleState
import com.garlador.hvr.model.Item
import com.garlador.hvr.ui.ble.BleDeviceDialog
import com.garlador.hvr.ui.ble.BleWriteFragment
import com.garlador.hvr.worker.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(R.layout.activity_main) {
    /**
     * Assigned in onCreate through ViewModelProvider, so the same instance survives configuration
     * changes.
     */
    lateinit var viewModel : MainViewModel
    private lateinit var permissionRequest : ActivityResultLauncher<Array<String>>
    private lateinit var openBlueRequest : ActivityResultLauncher<Intent>

    /**
     * Set only after connection setup succeeds and cleared in OnDisconnect. While it is null,
     * disConnectBle and onDestroy close nothing.
     */
    var bleAddress : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // A scan list the system recreated gets its listener again.
        (supportFragmentManager.findFragmentByTag("BleScan") as? BleDeviceDialog)?.setListener { connectBleDevice(it) }
        // If the user declines the system prompt to enable Bluetooth, a toast is shown. If they
        // accept (RESULT_OK), scanning starts.
        openBlueRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != Activity.RESULT_OK) {
                Toast.makeText(this, R.string.toolbar_no_ble, Toast.LENGTH_SHORT).show()
            } else {
                scanBleDevice()
            }
        }
        // A single denied permission stops the flow with a toast. When every permission is
        // granted, a disabled location service is handled first, then a disabled adapter, and
        // scanning starts only when both are on.
        permissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (it.values.any { v -> !v }) {
                Toast.makeText(this, R.string.app_no_permission, Toast.LENGTH_SHORT).show()
            } else {
                val lm = getSystemService(LOCATION_SERVICE) as LocationManager
                if (!LocationManagerCompat.isLocationEnabled(lm)) {
                    Location.requestLocationService(this)
                } else {
                    val ble = BluetoothAdapter.getDefaultAdapter()
                    if (!ble.isEnabled) {
                        // Scanning then goes on from openBlueRequest's callback once the user
                        // answers.
                        openBlueRequest.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                    } else {
                        scanBleDevice()
                    }
                }
            }
        }
    }

    /**
     * Stops with a toast on hardware without BLE support. Otherwise the flow continues
     * asynchronously in permissionRequest's callback.
     */
    fun connectBle() {
        if (!BLEUtil.isSupportBLE(this)) {
            Toast.makeText(this, R.string.toolbar_not_support, Toast.LENGTH_SHORT).show()
            return
        }
        // From API level S on, the scan and connect permissions are requested together with
        // location. Earlier levels ask only for the two location permissions.
        permissionRequest.launch(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
        })
    }

    private fun scanBleDevice() {
        // The tag BleScan is the same one onCreate looks up to reattach this listener after the
        // activity is recreated.
        BleDeviceDialog.instance().setListener { connectBleDevice(it) }.show(supportFragmentManager, "BleScan")
    }

    /**
     * The callbacks post their toasts through runOnUiThread, so the toasts show on the main thread
     * whichever thread invokes the callbacks.
     */
    private fun connectBleDevice(address: String) {
        try {
            CH9140BluetoothManager.getInstance().openDevice(address, 10000, object: ConnectStatus {
                override fun OnConnecting() {
                    // Connecting is the value OnConnectSuccess checks before it marks the link
                    // Connected.
                    viewModel.bleState.updateAndGet { BleState.Connecting }
                    runOnUiThread {
                        Toast.makeText(this@MainActivity, R.string.toolbar_connecting, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun OnConnectSuccess(address: String?) {
                    // Setup runs on the main thread in the activity's lifecycleScope, with 500 ms
                    // pauses between steps, and is cancelled if the activity is destroyed. Each
                    // step has its own try, so a failed MTU request does not skip the serial
                    // settings.
                    this@MainActivity.lifecycleScope.launch(Dispatchers.Main) {
                        delay(500)
                        try {
                            // The callback only logs the granted MTU when status is 0. The result
                            // does not affect the steps that follow.
                            CH9140BluetoothManager.getInstance().setMTU(200) { _, mtu, status ->
                                if (status == 0) {
                                    Log.d("BLE", "setMtu:$mtu")
                                }
                            }
                        } catch (ignored: Exception) {}
                        delay(500)
                        try {
                            // Sets 115200 baud. Exceptions from either call are swallowed, and the
                            // connection still goes on to the state check.
                            CH9140BluetoothManager.getInstance().setSerialBaud(115200, 8, 1, 0)
                            CH9140BluetoothManager.getInstance().setSerialModem(false, 1, 1)
                        } catch (ignored: Exception) {}
                        delay(500)
                        // A link lost during the setup has already reported Disconnected.
                        if (viewModel.bleState.value != BleState.Connecting) return@launch

                        // The address is stored only after the state check, so a link dropped
                        // during setup leaves bleAddress null.
                        bleAddress = address
                        viewModel.bleState.updateAndGet { BleState.Connected }
                        Toast.makeText(this@MainActivity, R.string.toolbar_connect_success, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onInvalidDevice(address: String?) {
                    // Closes the device that was reported as invalid, ignoring failures, and
                    // returns the state to Disconnected.
                    try { CH9140BluetoothManager.getInstance().closeDevice(address, false) } catch (ignored: Exception) {}

                    viewModel.bleState.updateAndGet { BleState.Disconnected }
                    runOnUiThread {
                        Toast.makeText(this@MainActivity, R.string.toolbar_unknown, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun OnConnectTimeout(address: String?) {
                    viewModel.bleState.updateAndGet { BleState.Disconnected }
                    runOnUiThread {
                        Toast.makeText(this@MainActivity, R.string.toolbar_connect_timeout, Toast.LENGTH_SHORT).show()
                    }
                }

                // The state is left unchanged here. Only a toast with the error message is shown.
                override fun OnError(error: Throwable?) {
                    runOnUiThread {
                        Toast.makeText(this@MainActivity, error?.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun OnDisconnect(address: String?, status: Int) {
                    // Clearing the address means later disConnectBle and onDestroy calls do
                    // nothing for this link.
                    bleAddress = null
                    viewModel.bleState.updateAndGet { BleState.Disconnected }
                    runOnUiThread {
                        Toast.makeText(this@MainActivity, R.string.toolbar_disconnected, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun onSerialReadData(data: ByteArray?) {
                    try {
                        // Null or empty reads are dropped. Any exception the worker throws is
                        // swallowed, so it does not escape into the library callback.
                        if (data != null && data.isNotEmpty()) {
                            viewModel.bleWorker.onBytesReceived(data)
                        }
                    } catch (ignored: Exception) {}
                }
            })
        } catch (e: Exception) {
            // When openDevice throws, any address still stored from an earlier connection is
            // closed.
            try { bleAddress?.apply { CH9140BluetoothManager.getInstance().closeDevice(this, true) } } catch (ignored: Exception) {}
        }
    }

    /**
     * Shows the write fragment at once when the remembered password equals the configured one.
     * Otherwise it asks for the password in a dialog.
     */
    fun write() {
        // Flattens the values of every entry's inner map into one list. For example, two sections
        // with 3 and 4 items give 7 items.
        val items = AppManager.rt.config.map { map -> map.value.values }
                .fold(arrayListOf<Item>()) { acc, item -> acc.addAll(item); acc }
        // The config item at this offset holds the device password
        val passwd = items.firstOrNull { e -> e.offset == 0x0709 }?.x
        val input = AppManager.password
        // Both values must be non-null, so a null remembered password always leads to the dialog.
        if (passwd != null && input != null && input == passwd) {
            BleWriteFragment.instance(-1, false).show(supportFragmentManager, "WriteConf")
        } else {
            val view = LayoutInflater.from(this).inflate(R.layout.view_config_input, null, false)
            val text = view.findViewById<EditText>(R.id.edit_text)
            // The entered text is trimmed and parsed as a Long. Input that is not a number never
            // matches, and an unread password matches nothing.
            AlertDialog.Builder(this).setTitle(R.string.app_password_input).setView(view)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    if (passwd != null && text.text.toString().trim().toLongOrNull() == passwd) {
                        // Remembering the matched password lets the next write call skip the
                        // dialog.
                        AppManager.password = passwd
                        BleWriteFragment.instance(-1, false).show(supportFragmentManager, "WriteConf")
                    } else {
                        Toast.makeText(this, R.string.app_password_invalid, Toast.LENGTH_SHORT).show()
                    }
                }
                .setNegativeButton(android.R.string.cancel, null).create().show()
        }
    }

    fun disConnectBle() {
        // Only closes the device. bleAddress and the state are reset later, when OnDisconnect
        // reports the lost link.
        try { bleAddress?.apply { CH9140BluetoothManager.getInstance().closeDevice(this, false) } } catch (ignored: Exception) {}
    }

    override fun onDestroy() {
        // Closes any device still stored before the activity goes away, ignoring failures.
        try { bleAddress?.apply { CH9140BluetoothManager.getInstance().closeDevice(this, true) } } catch (ignored: Exception) {}
        super.onDestroy()
    }
}
