package com.garlador.hvr.helper

/**
 * Modbus RTU byte helpers. A register is two bytes, high first (AB); a 32-bit value spans two
 * registers, low word first (CDAB).
 */
object ByteHelper {
    /**
     * CRC16/Modbus of bytes, low byte first as it goes on the wire.
     */
    fun calculateCRC(bytes: ByteArray): ByteArray {
        var crc = 0xFFFF
        for (byte in bytes) {
            crc = crc xor (byte.toInt() and 0xFF)
            repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1 }
        }
        return byteArrayOf(crc.toByte(), (crc shr 8).toByte())
    }

    /**
     * True when the last two bytes are the CRC of the bytes before them.
     */
    @JvmStatic
    fun checkCRC(bytes: ByteArray): Boolean = bytes.size > 2 &&
        calculateCRC(bytes.copyOfRange(0, bytes.size - 2)).contentEquals(bytes.copyOfRange(bytes.size - 2, bytes.size))

    /**
     * The low length bytes of value, big-endian: (0x1234, 2) gives 12 34.
     */
    fun long2bytes(value: Long, length: Int) = ByteArray(length) { (value shr (8 * (length - 1 - it))).toByte() }

    fun long2bytes(value: Int, length: Int) = long2bytes(value.toLong(), length)

    /** Bit 0 is the lowest bit of the register. */
    fun bitAt(bytes: ByteArray, bit: Int) = (UINT16_AB(bytes) shr bit) and 1 == 1

    fun UINT8_A_AB(bytes: ByteArray) = bytes[0].toInt() and 0xFF

    fun UINT8_B_AB(bytes: ByteArray) = bytes[1].toInt() and 0xFF

    fun INT8_A_AB(bytes: ByteArray) = bytes[0].toInt()

    fun INT8_B_AB(bytes: ByteArray) = bytes[1].toInt()

    fun UINT16_AB(bytes: ByteArray) = (UINT8_A_AB(bytes) shl 8) or UINT8_B_AB(bytes)

    fun INT16_AB(bytes: ByteArray) = UINT16_AB(bytes).toShort().toInt()

    fun UINT32_CDAB(bytes: ByteArray) = (UINT16_AB(bytes.copyOfRange(2, 4)).toLong() shl 16) or UINT16_AB(bytes).toLong()

    fun INT32_CDAB(bytes: ByteArray) = UINT32_CDAB(bytes).toInt()

    /** The two register values of a 32-bit value, low word first. */
    fun UINT32_CDAB_TO_SHORTS(value: Long) = listOf((value and 0xFFFF).toInt(), ((value shr 16) and 0xFFFF).toInt())
}
