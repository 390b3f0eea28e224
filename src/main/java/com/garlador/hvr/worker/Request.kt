/*
 * Builds the request objects sent to the device, each from an address and a length or value, and
 * holds fixed register offsets as top-level values. Config section reads are keyed by a label that
 * AppManager.language chooses at call time. Event and analysis reads are paged: the event list
 * starts right after the two registers read by makeRequestOfEventMeta, and the analysis list walks
 * five fixed slots. Oscilloscope and action builders each return a single request.
 */
package com.garlador.hvr.worker

import com.garlador.hvr.helper.Request03
import com.garlador.hvr.helper.Request05
import com.garlador.hvr.helper.Request06
import com.garlador.hvr.helper.Request10
import com.garlador.hvr.manager.AppManager

val offsetOfHwVersionRegister = 124
val offsetOfSwVersionRegister = 123
val offsetOfReleaseRegister = listOf(125,126,127)
val offsetOfTimeRegister = listOf(134,135,136)
val offsetOfDateRegister = listOf(130,131,132,133)
val offsetOfAccumulatedRegister = listOf(110,111,112,113,114,116,118)
/**
 * Each key maps to 16 offsets: one lone register followed by a run of 15. For example, 40 gives
 * 203 and then 158 through 172.
 */
val offsetOfHarmonic = mapOf(
    40 to listOf(203) + (158..172).toList(),
    42 to listOf(204) + (173..187).toList(),
    44 to listOf(205) + (188..202).toList(),
    56 to listOf(252) + (207..221).toList(),
    57 to listOf(253) + (222..236).toList(),
    58 to listOf(254) + (237..251).toList(),
    92 to listOf(271) + (256..270).toList()
)

/**
 * Labels are read from AppManager.language when this is called, so a later language change needs a
 * new call. The map keeps insertion order, and some sections span two reads.
 */
fun makeRequestOfConfig() = mapOf(
    (if(AppManager.language == 0) "模块设置" else "Module") to listOf(Request03(1800,5),Request03(1900,2)),
    (if(AppManager.language == 0) "系统设置" else "System") to listOf(Request03(1000, 17)),
    (if(AppManager.language == 0) "励磁设置" else "Excitation") to listOf(Request03(1100, 50)),
    (if(AppManager.language == 0) "发电设置" else "Gen") to listOf(Request03(1200, 80),Request03(1280, 67)),
    (if(AppManager.language == 0) "励磁模式调控设置" else "Excitation Mode Control") to listOf(Request03(1802, 1),Request03(1400, 70)),
    (if(AppManager.language == 0) "PID/ADRC设置" else "PID/ADRC Set") to listOf(Request03(1500, 114)),
    (if(AppManager.language == 0) "开关量输入口设置" else "Input") to listOf(Request03(2200, 50)),
    (if(AppManager.language == 0) "开关量输出口设置" else "Output") to listOf(Request03(1700, 16)),
    (if(AppManager.language == 0) "选择性配置" else "Alt. Config.") to listOf(Request03(2000, 11),Request03(2100, 11)),
    (if(AppManager.language == 0) "示波器设置" else "Oscilloscope") to listOf(Request03(40000, 9)),
    (if(AppManager.language == 0) "模块信息" else "Module Set") to listOf(Request03(110, 30)),
)

/**
 * These three reads cover offsets 0 through 274 without a gap.
 */
fun makeRequestOfMonitor() = listOf(Request03(0, 100),Request03(100, 100),Request03(200, 75))

fun makeRequestOfOscilloscopeRun() = Request06(40000, 1)
fun makeRequestOfOscilloscopeStop() = Request06(40000, 0)
fun makeRequestOfOscilloscope() = Request03(40001, 8)
fun makeRequestOfOscilloscopeOptions(values: List<Int>) = Request10(40001, values)

fun makeRequestOfEventMeta() = Request03(5000, 2)

// Events are kept in a ring of 999 entries of 6 registers each, starting at 5002;
// they are read backwards from the head in blocks of 20, and once the ring is full
// the entries from the end of the ring down to the head follow.
fun makeRequestOfEventList(sizeOfItem: Int, headOfItem: Int) = if(sizeOfItem == 0) {
    // An empty log yields no requests whatever the head is.
    emptyList()
} else {
    if(sizeOfItem < 999) {
        if(headOfItem % 20 == 0) {
            // Block k reads entries head-20(k+1) through head-20k-1, newest block first; for
            // example, head 40 gives entries 20–39 and then 0–19.
            MutableList(headOfItem / 20) { Request03(5000 + (headOfItem - (20 * (it + 1))) * 6 + 2, 120) }
        } else {
            MutableList(headOfItem / 20 + 1) {
                if(it != (headOfItem / 20 + 1) - 1) {
                    Request03(5000 + (headOfItem - (20 * (it + 1))) * 6 + 2, 120)
                } else {
                    // For example, head 45 reads 25–44 and 5–24, and this final short read covers
                    // entries 0–4, which is 30 registers.
                    Request03(5000 + 2, 6 * (headOfItem % 20))
                }
            }
        }
    } else {
        if(headOfItem % 20 == 0) {
            MutableList(headOfItem / 20) { Request03(5000 + (headOfItem - (20 * (it + 1))) * 6 + 2, 120) }
        } else {
            MutableList(headOfItem / 20 + 1) {
                if(it != (headOfItem / 20 + 1) - 1) {
                    Request03(5000 + (headOfItem - (20 * (it + 1))) * 6 + 2, 120)
                } else {
                    Request03(5000 + 2, 6 * (headOfItem % 20))
                }
            }
        } + if((999 - headOfItem) % 20 == 0) {
            // The wrapped part runs from entry 998 down toward the head in blocks of 20.
            MutableList((999 - headOfItem) / 20) { Request03(5000 + (999 - (20 * (it + 1))) * 6 + 2, 120) }
        } else {
            MutableList((999 - headOfItem) / 20 + 1) {
                if(it != ((999 - headOfItem) / 20 + 1) - 1) {
                    Request03(5000 + (999 - (20 * (it + 1))) * 6 + 2, 120)
                } else {
                    // For example, with head 45 there are 954 wrapped entries; 47 full blocks
                    // cover 59–998, and this read covers 45–58.
                    Request03(5000 + headOfItem * 6 + 2, 6 * ((999 - headOfItem) % 20))
                }
            }
        }
    }
}

fun makeRequestOfAnalysisMeta() = Request03(11500, 2)
fun makeRequestOfAnalysisList(sizeOfItem: Int, headOfItem: Int) = listOf(
    Request03(11502, 6),
    Request03(11502 + 4206, 6),
    Request03(11502 + 4206 + 4206, 6),
    Request03(11502 + 4206 + 4206 + 4206, 6),
    Request03(11502 + 4206 + 4206 + 4206 + 4206, 6),
).let {
    // Slots sit 4206 apart. With fewer than five records, the first sizeOfItem slots are returned
    // newest first.
    if(sizeOfItem < 5) {
        it.take(sizeOfItem).reversed()
    } else if(sizeOfItem == 5) {
        // With all five slots full, the slots below the head come first, newest first, and then
        // the rest. For example, head 2 gives slots 1, 0, 4, 3, 2.
        it.take(headOfItem).reversed() + it.drop(headOfItem).reversed()
    } else {
        emptyList()
    }
}
/**
 * The before blocks are the last `before` of 50 blocks of 70 that end at offset 3500; for example,
 * before 2 reads offsets 3360 and 3430. The after blocks start at offset 3500.
 */
fun makeRequestOfAnalysisDetail(addressOfPoint0: Int, before: Int, after: Int) = MutableList(before) { Request03(addressOfPoint0 + (50 - before) * 70 + (it * 70), 70) } + MutableList(after) { Request03(addressOfPoint0 + 3500 + (it * 70), 70) }

/**
 * Each action passes true to a fixed index, while the two outputs pass the caller's value.
 */
fun makeRequestOfActionAVR() = Request05(0,true)
fun makeRequestOfActionFCR() = Request05(1,true)
fun makeRequestOfActionVAR() = Request05(2,true)
fun makeRequestOfActionPF() = Request05(3,true)
fun makeRequestOfActionStart() = Request05(4,true)
fun makeRequestOfActionStop() = Request05(5,true)
fun makeRequestOfActionUp() = Request05(6,true)
fun makeRequestOfActionDown() = Request05(7,true)
fun makeRequestOfActionOutput1(value: Boolean) = Request05(20,value)
fun makeRequestOfActionOutput2(value: Boolean) = Request05(21,value)

fun makeRequestOfActionReset() = Request05(17,true)
