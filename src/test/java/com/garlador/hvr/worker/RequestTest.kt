package com.garlador.hvr.worker

import com.garlador.hvr.helper.ModbusRequest
import com.garlador.hvr.helper.Request03
import org.junit.Assert.assertEquals
import org.junit.Test

class RequestTest {

    private fun pairs(list: List<ModbusRequest>) = list.map { (it as Request03).offset to it.numberOfRegisters }

    // The event records a list reads, each block newest first.
    private fun records(list: List<ModbusRequest>) = pairs(list).flatMap { (offset, size) ->
        assertEquals(0 to 0, (offset - 5002) % 6 to size % 6)
        ((offset - 5002) / 6 until (offset - 5002 + size) / 6).reversed()
    }

    @Test
    fun eventListReadsEachRecordOnceNewestFirst() {
        assertEquals(emptyList<Int>(), records(makeRequestOfEventList(0, 0)))
        assertEquals(listOf(5122 to 120, 5002 to 120), pairs(makeRequestOfEventList(40, 40)))
        assertEquals(listOf(5152 to 120, 5032 to 120, 5002 to 30), pairs(makeRequestOfEventList(45, 45)))
        // A full ring: from the head down to the first record, then from the last down to the head.
        listOf(40, 59).forEach { head ->
            val list = makeRequestOfEventList(999, head)
            assertEquals((head - 1 downTo 0) + (998 downTo head), records(list))
            assertEquals(120, pairs(list).maxOf { it.second })
        }
    }

    @Test
    fun analysisSlotsAndPoints() {
        fun slots(list: List<ModbusRequest>) = pairs(list).map { (offset, size) -> (offset - 11502) / 4206 to size }
        assertEquals(emptyList<Pair<Int, Int>>(), slots(makeRequestOfAnalysisList(0, 0)))
        assertEquals(listOf(2 to 6, 1 to 6, 0 to 6), slots(makeRequestOfAnalysisList(3, 3)))
        assertEquals(listOf(1, 0, 4, 3, 2), slots(makeRequestOfAnalysisList(5, 2)).map { it.first })
        // Points of 70 registers: the last 3 before the alarm at point 50, then the first 2 from it.
        assertEquals(listOf(47, 48, 49, 50, 51).map { 11508 + it * 70 to 70 }, pairs(makeRequestOfAnalysisDetail(11508, 3, 2)))
    }
}
