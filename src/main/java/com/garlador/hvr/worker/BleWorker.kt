/*
 * Runs all BLE traffic on one scheduled thread, which starts a new run 250 ms after the previous
 * one ends. In Loop state a run polls the monitor requests; in Write state it counts down a pause.
 * Write requests cut the current poll short and queue on the same thread. Listen state stops
 * polling and sends incoming bytes to a BleBuffer. Each poll reply feeds AppManager.rt and the
 * fault tracking that publishes the highest active level.
 */
package com.garlador.hvr.worker

import com.garlador.hvr.helper.ModbusRequest
import com.garlador.hvr.helper.Request03
import com.garlador.hvr.helper.Request05
import com.garlador.hvr.helper.Request06
import com.garlador.hvr.helper.Request10
import com.garlador.hvr.helper.bytesOfRequest
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.BleState
import com.garlador.hvr.model.LiveEvent
import com.garlador.hvr.model.refreshLiveEvent

import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class BleWorker(private val viewModel: MainViewModel) {

    // 蓝牙线程的状态
    enum class State {
        Loop,   // 默认状态
        Write,  // 写寄存器状态
        Listen  // 日志监听状态
    }

    private val master = BleMaster()
    private val executor = ScheduledThreadPoolExecutor(1)

    private val loopRequests = makeRequestOfMonitor()
    private var state = State.Loop

    /**
     * Each Write-state run lowers this, and Loop resumes only once it drops below zero, so a start
     * value of 5 gives six runs.
     */
    private var countdown = 0

    // 循环底板故障状态的数据缓存
    private val buffer = mutableListOf<LiveEvent>()
    /**
     * The previous event snapshot by event key, compared with each new one to see which events
     * turned on or off.
     */
    var liveEvents = mapOf<Int, LiveEvent>()
    private var tick = 0

    // 日志监听解析类
    private var bleBuffer: BleBuffer? = null

    init {
        // The outer catch matters: with scheduleWithFixedDelay, an uncaught exception would cancel
        // every later run.
        executor.scheduleWithFixedDelay({
            try {
                if (state == State.Loop) {
                    loopRequests.forEach {
                        // The state is checked again before each request, so switching to Write or
                        // Listen stops the rest of the pass.
                        if (state == State.Loop) {
                            try {
                                handleLoopResponse(it, sendBytes(bytesOfRequest(it)))
                            } catch (_: Exception) {
                            }
                        }
                    }
                }
                if (state == State.Write) {
                    --countdown
                    if (countdown < 0) {
                        countdown = 0
                        state = State.Loop
                    }
                }
            } catch (_: Exception) {

            }
        }, 0, 250, TimeUnit.MILLISECONDS)
    }

    /**
     * A fresh BleBuffer replaces the old one and drops its held bytes; in this class, only
     * enterWriteState leaves Listen.
     */
    fun enterListenState(callback: (List<List<ByteArray>>) -> Unit) {
        state = State.Listen
        bleBuffer = BleBuffer(callback)
    }

    private fun enterWriteState() {
        state = State.Write
        countdown = 5
        bleBuffer = null
    }

    // 发送数据
    private fun sendBytes(bytes: ByteArray?): ByteArray? {
        if (bytes == null) return null
        // When not connected nothing is sent and the result is null, which the loop treats as a
        // missing reply.
        if (viewModel.bleState.value != BleState.Connected) return null
        return master.sendSync(bytes)
    }

    fun onBytesReceived(bytes: ByteArray) {
        if (state == State.Listen) {
            bleBuffer?.onBytesReceived(bytes)
        } else {
            master.onBytesReceived(bytes)
        }
    }

    /**
     * Entering Write first stops a running poll pass; the request then queues on the same thread,
     * so it never overlaps a poll.
     */
    private fun sendRequest(request: ModbusRequest): ByteArray? {
        enterWriteState()
        var future: Future<ByteArray?>? = null
        return try {
            future = executor.submit<ByteArray?> {
                return@submit sendBytes(bytesOfRequest(request))
            }
            future.get()
        } catch (_: Exception) {
            future?.cancel(false)
            null
        }
    }

    // 处理业务层发过来的指令
    fun sendRequest05(request: ModbusRequest): Boolean {
        if (request !is Request05) return false
        // The request counts as done only when the reply equals the request bytes exactly.
        return try {
            return sendRequest(request)
                .contentEquals(bytesOfRequest(request))
        } catch (_: Exception) {
            false
        }
    }

    fun sendRequest10(request: ModbusRequest): Boolean {
        if (request !is Request10) return false
        // Only the first six bytes of the reply and the request must match.
        return try {
            sendRequest(request)
                ?.copyOfRange(0, 6)
                .contentEquals(
                    bytesOfRequest(request)
                        ?.copyOfRange(0, 6)
                )
        } catch (_: Exception) {
            false
        }
    }

    fun sendRequest06(request: ModbusRequest): Boolean {
        if (request !is Request06) return false
        return try {
            return sendRequest(request)
                .contentEquals(bytesOfRequest(request))
        } catch (_: Exception) {
            false
        }
    }

    fun sendRequest03(request: ModbusRequest): ByteArray? {
        if (request !is Request03) return null
        return try {
            val response = sendRequest(request) ?: return null
            val numberOfRegisters = request.numberOfRegisters
            if (response[0].toInt() and 0xff != AppManager.slaveId) return null
            if (response[1].toInt() and 0xff != 0x03) return null
            // The byte count must be twice the register count; for example, 4 registers give 8,
            // and bytes 3 to 10 are returned.
            if (response[2].toInt() and 0xff != numberOfRegisters * 2) return null
            response.copyOfRange(3, numberOfRegisters * 2 + 3)
        } catch (_: Exception) {
            null
        }
    }

    // 处理主循环的监控状态数据
    private fun handleLoopResponse(request: ModbusRequest?, response: ByteArray?) {
        if (request !is Request03) return
        val numberOfRegisters = request.numberOfRegisters
        // A missing reply still calls flush with null and refreshes warnings; a reply with a wrong
        // header does neither.
        if (response == null) {
            AppManager.rt.flush(request, null)
            handleWarnings()
            return
        }
        if (response[0].toInt() and 0xff != AppManager.slaveId) return
        if (response[1].toInt() and 0xff != 0x03) return
        if (response[2].toInt() and 0xff != numberOfRegisters * 2) return
        AppManager.rt.flush(request, response.copyOfRange(3, numberOfRegisters * 2 + 3))
        handleWarnings()
    }

    // 处理底板故障
    private fun handleWarnings() {
        val now = System.currentTimeMillis()
        // 刷新告警
        val current = refreshLiveEvent()
        // Highest level among enabled events, or 0 when none is enabled.
        var value = 0
        current.values.forEach {
            if (it.enabled) {
                // 计算最高等级
                val level = it.level
                if (level > value) value = level
            }
            val saved = liveEvents[it.eventKey]
            // 之前故障未启用
            if (saved == null || !saved.enabled) {
                // A newly enabled event gets the current time and goes into the buffer; an event
                // that stays disabled is skipped.
                if (it.enabled) {
                    // 当前故障已启用
                    it.enableTimeMills = now
                    buffer.add(it)
                }
                return@forEach
            }
            // 之前故障已启用
            it.enableTimeMills = saved.enableTimeMills
            if (!it.enabled) {
                // 当前故障已禁用
                val storage =
                    buffer
                        .findLast { e -> e.eventKey == it.eventKey }
                if (storage != null) storage.disabledTimeMills = now
            }
        }
        liveEvents = current
        viewModel.liveEventLevel.apply {
            // The loop retries until the computed level replaces the current value; inside apply,
            // the local value hides the receiver's own value.
            do {
                val before = this.value
            } while (!compareAndSet(before, value))
        }
        saveWarnings()
    }

    // 周期性清空故障缓存
    private fun saveWarnings() {
        // The counter rises on every call, so the buffer is cleared on every 240th poll reply.
        ++tick
        tick %= 240
        if (tick != 0 || buffer.isEmpty()) return
        buffer.clear()
    }

    fun release() {
        try {
            master.release()
        } catch (_: Exception) {

        }
        try {
            executor.shutdownNow()
        } catch (_: Exception) {

        }
    }
}
