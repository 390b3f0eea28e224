// Stand-in for the CH9140 BLE-serial library (not the vendor's code): carries bytes between the app and the stand-in controllers in standin.Controller.nearby instead of a GATT link.
package cn.wch.ch9140lib

import android.app.Application
import android.os.Handler
import android.os.Looper
import cn.wch.ch9140lib.callback.ConnectStatus
import cn.wch.ch9140lib.callback.EnumResult
import cn.wch.ch9140lib.callback.MTUCallback
import standin.Controller
import standin.Nearby

class CH9140BluetoothManager private constructor() {
    @Volatile private var scan: EnumResult? = null
    @Volatile private var opened: Nearby? = null
    @Volatile private var status: ConnectStatus? = null
    @Volatile private var mtu = 23

    // Nothing to set up: the stand-in link needs no adapter or GATT service.
    fun init(application: Application) {}

    // Reports every device in range, again each second until stopEnumDevices.
    fun startEnumDevices(callback: EnumResult) {
        scan = callback
        post { report(callback) }
    }

    private fun report(callback: EnumResult) {
        if (scan !== callback) return
        Controller.nearby.forEach { callback.onResult(it.device, it.rssi, null) }
        post(1000) { report(callback) }
    }

    fun stopEnumDevices() {
        scan = null
    }

    // A device in range without a controller is a BLE device without the serial service.
    fun openDevice(address: String, timeout: Long, status: ConnectStatus) {
        status.OnConnecting()
        post {
            val found = Controller.nearby.firstOrNull { it.device.address.equals(address, true) }
            val controller = found?.controller
            when {
                found == null -> post(timeout) { status.OnConnectTimeout(address) }
                controller == null -> status.onInvalidDevice(address)
                else -> {
                    opened?.controller?.link = null
                    this.status = status
                    mtu = 23
                    opened = found
                    controller.open(::receive)
                    status.OnConnectSuccess(address)
                }
            }
        }
    }

    fun setMTU(mtu: Int, callback: MTUCallback) {
        post {
            this.mtu = mtu
            callback.onMTUChanged(null, mtu, 0)
        }
    }

    // The stand-in link has no UART between bridge and controller, so there is nothing to set.
    fun setSerialBaud(baud: Int, dataBits: Int, stopBits: Int, parity: Int) {}

    fun setSerialModem(flow: Boolean, dtr: Int, rts: Int) {}

    fun closeDevice(address: String?, force: Boolean) {
        opened?.takeIf { it.device.address.equals(address, true) }?.let { disconnect(it, 0) }
    }

    // Status 8 is the link supervision timeout a lost link reports.
    internal fun drop(controller: Controller) {
        opened?.takeIf { it.controller === controller }?.let { disconnect(it, 8) }
    }

    private fun disconnect(link: Nearby, reason: Int) {
        opened = null
        link.controller?.link = null
        val status = status
        post { status?.OnDisconnect(link.device.address, reason) }
    }

    // The controller's answer comes back on the writer's thread, in notifications of MTU - 3 bytes.
    fun write(bytes: ByteArray, length: Int) {
        opened?.controller?.answer(bytes.copyOf(length))?.let(::receive)
    }

    private fun receive(bytes: ByteArray) {
        bytes.toList().chunked(mtu - 3).forEach { status?.onSerialReadData(it.toByteArray()) }
    }

    private fun post(delay: Long = 0, block: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed(block, delay)
    }

    companion object {
        private val instance = CH9140BluetoothManager()
        fun getInstance() = instance
    }
}
