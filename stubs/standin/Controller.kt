// Stand-in for the controller device (not its firmware): a Modbus RTU slave over registers and coils, reached through the stand-in CH9140 link.
package standin

import android.bluetooth.BluetoothDevice
import cn.wch.ch9140lib.CH9140BluetoothManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class Controller(@Volatile var slaveId: Int = 17) {
    val registers = IntArray(65536)
    val coils = BooleanArray(65536)
    /** Registers the device refuses to write: it answers exception 2, illegal data address. */
    val locked: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** Oscilloscope sample number n of a source (the value a channel holds in 40001..40008). */
    @Volatile var sample: (source: Int, n: Int) -> Int = { _, _ -> 0 }
    @Volatile internal var link: ((ByteArray) -> Unit)? = null
    private var n = 0

    /** The device drops the link: the app gets OnDisconnect. */
    fun dropLink() = CH9140BluetoothManager.getInstance().drop(this)

    // While the link is open and 40000 holds 1, sends a frame of 5 samples every 50 ms.
    internal fun open(sink: (ByteArray) -> Unit) {
        link = sink
        thread(isDaemon = true) {
            while (link === sink) {
                Thread.sleep(50)
                synchronized(this) { if (link === sink && registers[40000] == 1) sink(frame()) }
            }
        }
    }

    private fun frame(): ByteArray {
        val f = ByteArray(167)
        f[0] = slaveId.toByte()
        f[1] = 0x03
        f[2] = 0xA4.toByte()
        put32(f, 3, n)
        for (i in 0 until 40) put32(f, 7 + 4 * i, sample(registers[40001 + i % 8], n + i / 8))
        n += 5
        return withCrc(f)
    }

    // 32-bit values go in CDAB order: low register first, each register big-endian.
    private fun put32(b: ByteArray, at: Int, v: Int) {
        b[at] = (v shr 8).toByte()
        b[at + 1] = v.toByte()
        b[at + 2] = (v shr 24).toByte()
        b[at + 3] = (v shr 16).toByte()
    }

    /** The reply to a request frame, or null for another slave id, a bad CRC or a frame it can't serve. */
    @Synchronized
    fun answer(request: ByteArray): ByteArray? = try {
        val size = request.size
        if (u(request, 0) != slaveId || crc(request, size - 2) != u(request, size - 2) or (u(request, size - 1) shl 8)) {
            null
        } else {
            val start = be(request, 2)
            val value = be(request, 4)
            when (u(request, 1)) {
                0x03 -> withCrc(byteArrayOf(request[0], 0x03, (value * 2).toByte()) +
                        ByteArray(value * 2) { (registers[start + it / 2] shr (if (it % 2 == 0) 8 else 0)).toByte() })
                0x05 -> request.also { coils[start] = value == 0xFF00 }
                0x06 -> if (start in locked) withCrc(byteArrayOf(request[0], 0x86.toByte(), 2))
                        else request.also { registers[start] = value }
                0x10 -> {
                    repeat(value) { registers[start + it] = be(request, 7 + 2 * it) }
                    withCrc(request.copyOf(6))
                }
                else -> null
            }
        }
    } catch (e: IndexOutOfBoundsException) {
        null
    }

    private fun u(b: ByteArray, i: Int) = b[i].toInt() and 0xFF

    private fun be(b: ByteArray, i: Int) = u(b, i) shl 8 or u(b, i + 1)

    // Modbus CRC16: polynomial 0xA001, start 0xFFFF, sent low byte first.
    private fun crc(b: ByteArray, size: Int): Int {
        var crc = 0xFFFF
        for (i in 0 until size) {
            crc = crc xor u(b, i)
            repeat(8) { crc = if (crc and 1 != 0) crc ushr 1 xor 0xA001 else crc ushr 1 }
        }
        return crc
    }

    private fun withCrc(b: ByteArray): ByteArray {
        val crc = crc(b, b.size)
        return b + byteArrayOf(crc.toByte(), (crc shr 8).toByte())
    }

    companion object {
        /** The devices in range, in the order the scan reports them. */
        val nearby = CopyOnWriteArrayList<Nearby>()
    }
}

/** A device in range; with no controller it is a BLE device without the CH9140 serial service. */
class Nearby(val device: BluetoothDevice, @Volatile var rssi: Int, val controller: Controller?)
