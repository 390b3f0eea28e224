/*
 * Turns typed Modbus requests into byte frames. bytesOfRequest dispatches on the request type to
 * one builder. Each builder starts with the AppManager slave id and a function code, then adds the
 * fields that ByteHelper encodes. It ends by appending a CRC computed over everything before it.
 */
package com.garlador.hvr.helper

import com.garlador.hvr.manager.AppManager

/**
 * Returns null for any request type other than the four handled here.
 */
fun bytesOfRequest(request: ModbusRequest): ByteArray? {
    return when (request) {
        is Request03 -> makeRequestOfFunc03(request)
        is Request05 -> makeRequestOfFunc05(request)
        is Request06 -> makeRequestOfFunc06(request)
        is Request10 -> makeRequestOfFunc10(request)
        else -> null
    }
}

//---------------------↓↓ Request Maker ↓↓---------------------//
fun makeRequestOfFunc05(request: Request05): ByteArray {
    val head = byteArrayOf(AppManager.slaveId.toByte(), 5)
    val address = ByteHelper.long2bytes(request.offset, 2)
    // A coil write sends FF00 to switch on and 0000 to switch off.
    val value = StreamUtils.fromHex(if (request.value) "FF00" else "0000")
    val content = head + address + value
    // The CRC covers the slave id, function code and every field, and its bytes close the frame.
    val crc16 = ByteHelper.calculateCRC(content)
    return content + crc16
}

fun makeRequestOfFunc03(request: Request03): ByteArray {
    val head = byteArrayOf(AppManager.slaveId.toByte(), 3)
    val address = ByteHelper.long2bytes(request.offset, 2)
    val register = ByteHelper.long2bytes(request.numberOfRegisters, 2)
    val content = head + address + register
    val crc16 = ByteHelper.calculateCRC(content)
    return content + crc16
}

fun makeRequestOfFunc06(request: Request06): ByteArray {
    val head = byteArrayOf(AppManager.slaveId.toByte(), 6)
    val address = ByteHelper.long2bytes(request.offset, 2)
    val value = ByteHelper.long2bytes(request.value, 2)
    val content = head + address + value
    val crc16 = ByteHelper.calculateCRC(content)
    return content + crc16
}

fun makeRequestOfFunc10(request: Request10): ByteArray {
    val head = byteArrayOf(AppManager.slaveId.toByte(), 0x10)
    val address = ByteHelper.long2bytes(request.offset, 2)
    val numberOfRegisters = ByteHelper.long2bytes(request.values.size.toLong(), 2)
    // Two bytes per register, stored in a single byte, so three values give a register count of 3
    // and a byte count of 6.
    val numberOfBytes = ByteHelper.long2bytes(request.values.size.toLong() * 2, 1)
    // Each value becomes two bytes, and these are concatenated in list order.
    val payload = request.values.map { value -> ByteHelper.long2bytes(value.toLong(), 2).toList() }.flatten()
    val content = head + address + numberOfRegisters + numberOfBytes + payload
    val crc16 = ByteHelper.calculateCRC(content)
    return content + crc16
}

/**
 * Encodes a title as exactly ten register values. The ASCII bytes are zero-padded or truncated to
 * 20, then split into pairs.
 */
fun makeRequestOfCustomName(title: String): List<Int> {
    val bytes = title.toByteArray(Charsets.US_ASCII).toMutableList()
    while (bytes.size < 20) {
        bytes.add(0x00.toByte())
    }
    return bytes.take(20).chunked(2).map {
        // 每两个字节交换顺序后组成一个寄存器值
        val byteArray = ByteArray(2)
        // The pair is swapped before INT16_AB combines it, so the bytes A, B are passed as B, A.
        byteArray[0] = it[1]
        byteArray[1] = it[0]
        ByteHelper.INT16_AB(byteArray)
    }
}
