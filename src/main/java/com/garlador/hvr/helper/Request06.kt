package com.garlador.hvr.helper

/**
 * Modbus function 0x06: write a single register.
 */
class Request06(
    val offset: Int,
    val value: Int
) : ModbusRequest()
