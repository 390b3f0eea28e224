// Stand-in for the CH9140 library's callbacks (not the vendor's code): what the stand-in link reports.
package cn.wch.ch9140lib.callback

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt

interface ConnectStatus {
    fun OnConnecting()
    fun OnConnectSuccess(address: String?)
    fun onInvalidDevice(address: String?)
    fun OnConnectTimeout(address: String?)
    fun OnError(error: Throwable?)
    fun OnDisconnect(address: String?, status: Int)
    fun onSerialReadData(data: ByteArray?)
}

fun interface EnumResult {
    fun onResult(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?)
}

fun interface MTUCallback {
    fun onMTUChanged(gatt: BluetoothGatt?, mtu: Int, status: Int)
}
