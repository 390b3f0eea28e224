/*
 * Checks, without the UI, the pieces the live jobs are built on. These are how requests become
 * Modbus frames and how CRC is checked, how ByteHelper and Item.setX decode register bytes, and
 * how Item scales and formats values. They also cover how Rt.flush fills items from a read, how
 * refreshLiveEvent builds the live event list from AppManager.rt, and how a name is coded into
 * registers. Byte inputs are written as hex text through hex, and item builds a Number Item whose
 * type, offset, value, scale and options each test varies.
 */
package com.garlador.hvr

import com.garlador.hvr.helper.ByteHelper
import com.garlador.hvr.helper.ModbusRequest
import com.garlador.hvr.helper.Request03
import com.garlador.hvr.helper.Request05
import com.garlador.hvr.helper.Request06
import com.garlador.hvr.helper.Request10
import com.garlador.hvr.helper.bytesOfRequest
import com.garlador.hvr.helper.makeRequestOfCustomName
import com.garlador.hvr.manager.AppManager
import com.garlador.hvr.model.DataType
import com.garlador.hvr.model.Item
import com.garlador.hvr.model.Option
import com.garlador.hvr.model.Rt
import com.garlador.hvr.model.UiBlockType
import com.garlador.hvr.model.refreshLiveEvent
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the live jobs rest on: frames, decoders, item values, flush ranges, live events, name coding. */
@RunWith(RobolectricTestRunner::class)
class ModbusRulesTest {
    /**
     * Splits on single spaces and reads each part as a hex number, which toByte wraps so that
     * values above 7F become negative bytes.
     */
    private fun hex(s: String) = s.split(' ').map { it.toInt(16).toByte() }.toByteArray()

    /**
     * bitLength is 1 whenever bitAt is given and null otherwise.
     */
    private fun item(type: DataType = DataType.U16, offset: Int = 0, x: Long? = null, k: Float? = null,
                     b: Float? = null, bitAt: Int? = null, options: Map<Long, Option>? = null, byteAt: Int? = null) =
        Item(title = "t", unit = "", range = 0, offset = offset, dataType = type, byteAt = byteAt, bitAt = bitAt,
            bitLength = bitAt?.let { 1 }, x = x, k = k, b = b, uiBlockType = UiBlockType.Number, options = options)

    @Test
    fun framesCarrySlaveFunctionAddressValuesAndCrc() {
        // A read, coil writes with true and with false, a single-register write and a
        // multi-register write each give a different frame.
        assertArrayEquals(hex("11 03 00 6B 00 03 76 87"), bytesOfRequest(Request03(0x6B, 3)))
        assertArrayEquals(hex("11 05 00 AC FF 00 4E 8B"), bytesOfRequest(Request05(0xAC, true)))
        assertArrayEquals(hex("11 05 00 AC 00 00 0F 7B"), bytesOfRequest(Request05(0xAC, false)))
        assertArrayEquals(hex("11 06 00 01 00 03 9A 9B"), bytesOfRequest(Request06(1, 3)))
        assertArrayEquals(hex("11 10 00 01 00 02 04 00 0A 01 02 C6 F0"), bytesOfRequest(Request10(1, listOf(10, 258))))
        // A plain ModbusRequest has no frame, so the result is null.
        assertNull(bytesOfRequest(ModbusRequest()))
        // checkCRC accepts the intact frame, rejects it after one byte changes and rejects a
        // two-byte input.
        assertTrue(ByteHelper.checkCRC(hex("01 03 00 00 00 0A C5 CD")))
        assertFalse(ByteHelper.checkCRC(hex("01 03 00 00 00 0B C5 CD")))
        assertFalse(ByteHelper.checkCRC(hex("C5 CD")))
    }

    @Test
    fun decodersReadHighByteFirstAndLowWordFirst() {
        val b = hex("FF FE")
        // From FF FE, the A and B byte decoders take the first and second byte: 255 and 254
        // unsigned, or -1 and -2 signed. The 16-bit decoders read FF as the high byte, giving
        // 65534 or -2.
        assertEquals(listOf(255, 254, -1, -2, 65534, -2), listOf(ByteHelper.UINT8_A_AB(b), ByteHelper.UINT8_B_AB(b),
            ByteHelper.INT8_A_AB(b), ByteHelper.INT8_B_AB(b), ByteHelper.UINT16_AB(b), ByteHelper.INT16_AB(b)))
        // Bits count from the low end of the 16-bit word: FE has bit 0 clear and bit 1 set, and
        // bit 15 comes from FF.
        assertEquals(listOf(false, true, true), listOf(0, 1, 15).map { ByteHelper.bitAt(b, it) })
        // CDAB takes the first word as the low one: FF FE then 00 01 gives 0x0001FFFE, and 00 01
        // then FF FF gives 0xFFFF0001, which is -65535 signed.
        assertEquals(0x0001FFFEL, ByteHelper.UINT32_CDAB(hex("FF FE 00 01")))
        assertEquals(-65535, ByteHelper.INT32_CDAB(hex("00 01 FF FF")))

        // Builds an item of the given type, feeds the bytes through setX and returns the decoded
        // x.
        fun x(type: DataType, bytes: String, bitAt: Int? = null, byteAt: Int? = null) =
            item(type, bitAt = bitAt, byteAt = byteAt).apply { setX(hex(bytes)) }.x
        assertEquals(listOf(255L, 254L, -1L, -2L), listOf(x(DataType.U8, "FF FE", byteAt = 0), x(DataType.U8, "FF FE", byteAt = 1),
            x(DataType.S8, "FF FE", byteAt = 0), x(DataType.S8, "FF FE", byteAt = 1)))
        assertEquals(65534L, x(DataType.U16, "FF FE"))
        assertEquals(-2L, x(DataType.S16, "FF FE"))
        assertEquals(0x0001FFFEL, x(DataType.U32, "FF FE 00 01"))
        assertEquals(-65535L, x(DataType.S32, "00 01 FF FF"))
        assertEquals(listOf(0L, 1L), listOf(x(DataType.BIT, "00 02", 0), x(DataType.BIT, "00 02", 1)))
        // A byte count that does not fit the type leaves x null: 4 bytes for U16 or 2 bytes for
        // U32.
        assertNull(x(DataType.U16, "00 01 00 02"))
        assertNull(x(DataType.U32, "00 01"))
    }

    @Test
    fun stringScalesFormatsMasksAndLooksUpOptions() {
        // y is x times k plus b, so 500 × 0.1 − 40 = 10; with k 1 and b 0 it stays the Long 7.
        assertEquals(10f, item(x = 500, k = 0.1f, b = -40f).y())
        assertEquals(7L, item(x = 7, k = 1f, b = 0f).y())
        // 230.5 keeps one decimal, while 12345.6 is shown rounded to 12346.
        assertEquals("230.5", item(x = 2305, k = 0.1f).string())
        assertEquals("12346", item(x = 123456, k = 0.1f).string())
        // An item with no x shows - -.
        assertEquals("- -", item().string())
        // Offset 1801 is masked as **** unless string(true) is called, which shows tempX.
        val password = item(offset = 1801, x = 1234).apply { tempX = 5678 }
        assertEquals(listOf("****", "5678"), listOf(password.string(), password.string(true)))
        // At offset 1403 with k 0.001, 1200 reads 0.8C, 900 reads 0.9L and 1000 reads 1.
        assertEquals(listOf("0.8C", "0.9L", "1"), listOf(1200L, 900L, 1000L).map { item(offset = 1403, x = it, k = 0.001f).string() })
        // At offset 53, 32767 shows as +++ and 32766 as ###, while other values scale normally, so
        // 1200 reads 120.
        assertEquals(listOf("+++", "###", "120"), listOf(32767L, 32766L, 1200L).map { item(offset = 53, x = it, k = 0.1f).string() })
        val options = mapOf(0L to Option("Normal"), 1L to Option("Over voltage", 1))
        // With options, x picks the title and a key missing from the map gives - -; string(true)
        // looks up tempX instead.
        assertEquals(listOf("Over voltage", "- -"), listOf(1L, 9L).map { item(x = it, options = options).string() })
        assertEquals("Normal", item(x = 1, options = options).apply { tempX = 0 }.string(true))
    }

    @Test
    fun flushFillsOnlyItemsInsideTheRequestedRange() {
        // before and after sit just outside 100..199 and keep their x; first and last are the two
        // ends of the range.
        val before = item(offset = 99, x = 5)
        val first = item(offset = 100)
        val last = item(offset = 199)
        val after = item(offset = 200, x = 6)
        // A U32 at 150 spans registers 150 and 151, with 150 as the low word.
        val long = item(DataType.U32, offset = 150)
        val rt = Rt(mapOf(0 to before, 1 to first), mapOf(2 to last), mapOf("g" to mapOf(3 to after, 4 to long)))
        // Register 100 + i holds 100 + i.
        rt.flush(Request03(100, 100), ByteArray(200) { ((100 + it / 2) shr (if (it % 2 == 0) 8 else 0)).toByte() })
        // Byte 2i holds the high byte and byte 2i + 1 the low byte of register 100 + i, so each
        // U16 reads its own offset and the U32 reads (151 shl 16) + 150.
        assertEquals(listOf(5L, 100L, 199L, 6L, (151L shl 16) + 150), listOf(before, first, last, after, long).map { it.x })
        // A null response sets every item inside the range to null and leaves the items outside it
        // alone.
        rt.flush(Request03(100, 100), null)
        assertEquals(listOf(5L, null, null, 6L, null), listOf(before, first, last, after, long).map { it.x })
    }

    @Test
    fun liveEventsListEachWarningOptionAndEnableTheCurrentOne() {
        // events holds two items, destructured as alarm and fault in map order.
        val (alarm, fault) = AppManager.rt.events.values.toList()
        alarm.x = 2
        fault.x = 0
        val events = refreshLiveEvent()
        // Keys 0 to 4 list every warning option with its level, whatever the current x.
        assertEquals(listOf(0, 1, 2, 3, 4), events.keys.toList())
        assertEquals(listOf("Over voltage" to 1, "Under voltage" to 1, "Over frequency" to 1, "Over excitation" to 2,
            "Loss of excitation" to 2), events.values.map { it.title to it.level })
        // With alarm.x = 2 and fault.x = 0 only Under voltage is enabled; once alarm.x is null,
        // none are.
        assertEquals(listOf("Under voltage"), events.values.filter { it.enabled }.map { it.title })
        alarm.x = null
        assertTrue(refreshLiveEvent().values.none { it.enabled })
    }

    @Test
    fun nameIsCodedTwoCharactersARegisterFirstInTheLowByte() {
        // Gen_7 fills 3 registers, the third holding 7 alone, and the rest of the 10 registers are
        // 0.
        assertEquals(listOf(0x6547, 0x5F6E, 0x37) + List(7) { 0 }, makeRequestOfCustomName("Gen_7"))
        // 25 characters are cut to 20, which fill all 10 registers.
        assertEquals(List(10) { 0x4141 }, makeRequestOfCustomName("A".repeat(25)))
        // é gives a first register whose high byte is zero.
        assertEquals(0x3F, makeRequestOfCustomName("é")[0])
    }
}
