/*
 * Gathers BLE bytes that arrive in pieces and parses them at most about once a second. Parsing
 * cuts the bytes into 169-byte frames that start with the slave id, 0x03 and 0xa4. Each frame that
 * passes the length, header and CRC checks is split into records and added to a bounded cache. The
 * whole cache is then handed to the callback, and an unfinished frame at the end is kept for the
 * next round.
 */
package com.garlador.hvr.worker

import android.os.SystemClock

import com.garlador.hvr.helper.ByteHelper
import com.garlador.hvr.manager.AppManager

class BleBuffer(private val callback: (List<List<ByteArray>>) -> Unit) {

    private var bytes = byteArrayOf()
    private var cache = mutableListOf<List<ByteArray>>()

    private var timestamp = SystemClock.uptimeMillis()

    fun onBytesReceived(bytes: ByteArray) {
        this.bytes += bytes
        val timestamp = SystemClock.uptimeMillis()
        // Bytes keep piling up until a call comes more than 1000 ms after the last parse; held
        // bytes wait for that next call.
        if (timestamp - this.timestamp > 1_000L && this.bytes.isNotEmpty()) {
            handleBytes()
            this.timestamp = timestamp
        }
    }

    private fun handleBytes() {
        try {
            val header = byteArrayOf(AppManager.slaveId.toByte(), 0x03, 0xa4.toByte())
            val startIndex = indexOf(bytes, header)
            if (startIndex < 0) {
                bytes = byteArrayOf()
                return
            }
            // Frames are cut every 169 bytes; after a whole chunk that fails its CRC the cutting
            // goes on from the next header, so one short or long frame leaves the rest aligned.
            val remains = mutableListOf<List<Byte>>()
            var at = startIndex
            while (at in 0 until bytes.size) {
                val chunk = bytes.copyOfRange(at, minOf(at + 169, bytes.size))
                remains.add(chunk.toList())
                at = if (chunk.size < 169 || ByteHelper.checkCRC(chunk)) at + 169
                else indexOf(bytes.copyOfRange(at + 1, bytes.size), header).let { if (it < 0) -1 else at + 1 + it }
            }
            // A last piece shorter than 169 bytes is a frame still arriving and becomes the new
            // buffer; bytes before the first header are dropped either way.
            val last = remains.lastOrNull().orEmpty()
            bytes = if (last.isNotEmpty() && last.size != 169) last.toByteArray() else byteArrayOf()
            val result = remains
                .filter { it.size == 169 }
                .filter { it[0].toInt() and 0xff == AppManager.slaveId }
                .filter { it[1].toInt() and 0xff == 0x03 }
                .filter { it[2].toInt() and 0xff == 0xa4 }
                .filter { ByteHelper.checkCRC(it.toByteArray()) }
                .map { it.subList(7, 167) }
                .map { m -> m.chunked(32) { n -> n.chunked(4) { it.toByteArray() } } }
            result.forEach {
                // Past 60,000 records the oldest 6,000 are dropped before adding, so the cache
                // stays near that size.
                if (cache.size > 60_000) {
                    cache = cache.drop(6_000).toMutableList()
                }
                cache.addAll(it)
            }
            callback(cache)
        } catch (_: Exception) {

        }
    }

    private fun indexOf(source: ByteArray, array: ByteArray): Int {
        (0..source.size - array.size).forEach {
            if (source.sliceArray(it until it + array.size).contentEquals(array)) return it
        }
        return -1
    }
}
