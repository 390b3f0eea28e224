/*
 * Data holder for a Modbus request reading numberOfRegisters registers from offset.
 */
package com.garlador.hvr.helper

class Request03(
    val offset: Int,
    val numberOfRegisters: Int
) : ModbusRequest()
