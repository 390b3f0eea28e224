package com.garlador.hvr.worker

import android.os.SystemClock
import com.garlador.hvr.helper.ByteHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BleBufferTest {

    // A 169-byte frame of 40 values from base on, each in the low register of its 32-bit slot.
    private fun frame(base: Int): ByteArray {
        val f = byteArrayOf(17, 3, 0xa4.toByte()) + ByteArray(164)
        repeat(40) { f[7 + 4 * it] = (base + it shr 8).toByte(); f[8 + 4 * it] = (base + it).toByte() }
        return f + ByteHelper.calculateCRC(f)
    }

    @Test
    fun framesAreFoundJoinedAndChecked() {
        var rows = listOf<List<ByteArray>>()
        val buffer = BleBuffer { rows = it }
        val bad = frame(80).also { it[9] = 1 }
        val split = frame(120)
        // Junk before the header, a frame whose CRC fails, and a frame cut across two parses.
        buffer.onBytesReceived(byteArrayOf(1, 17, 3) + frame(0) + bad + frame(40))
        SystemClock.sleep(1100)
        buffer.onBytesReceived(split.copyOf(100))
        assertEquals(10, rows.size)
        SystemClock.sleep(1100)
        buffer.onBytesReceived(split.copyOfRange(100, 169))
        assertEquals((0 until 80) + (120 until 160), rows.flatten().map { ByteHelper.UINT16_AB(it.copyOf(2)) })
        // A short frame, or a stray byte after a frame, does not cost the frames after it.
        SystemClock.sleep(1100)
        buffer.onBytesReceived(frame(160).copyOf(150) + frame(200) + frame(240) + 0 + frame(280))
        assertEquals((0 until 80) + (120 until 160) + (200 until 320), rows.flatten().map { ByteHelper.UINT16_AB(it.copyOf(2)) })
    }
}
