/*
 * Runs each write over the CH9140 link on its own single thread and blocks the caller until the
 * send finishes. Incoming bytes are passed to a wait object that exists only while a send is
 * running.
 */
package com.garlador.hvr.worker

import cn.wch.ch9140lib.CH9140BluetoothManager

import com.garlador.hvr.helper.WaitRoom

import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * 阻塞的形式发送Modbus指令，需要放在另一个线程执行
 */
class BleMaster {

    @Volatile
    private var waitRoom: WaitRoom? = null

    fun onBytesReceived(bytes: ByteArray) {
        waitRoom?.putResponse(bytes)
    }

    fun sendSync(bytes: ByteArray): ByteArray? {
        var future: Future<ByteArray?>? = null
        try {
            future = executor.submit<ByteArray?> {
                try {
                    // The wait object is created before the write, so a reply that comes at once
                    // is not lost; because it is cleared in finally, later bytes are ignored.
                    waitRoom = WaitRoom(500L)
                    writeToBle(bytes)
                    return@submit waitRoom?.response
                } catch (_: Exception) {
                    return@submit null
                } finally {
                    waitRoom = null
                }
            }
            return future.get()
        } catch (_: Exception) {
            future?.cancel(false)
            return null
        }
    }

    private fun writeToBle(bytes: ByteArray) {
        try {
            CH9140BluetoothManager.getInstance().write(bytes, bytes.size)
        } catch (_: Exception) {

        }
    }

    fun release() {
        try {
            executor.shutdownNow()
        } catch (_: Exception) {

        }
    }

    private val executor = Executors.newSingleThreadExecutor()
}
