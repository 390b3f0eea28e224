/*
 * Data holder for a Modbus request writing several values from offset.
 */
package com.garlador.hvr.helper

class Request10(
    val offset: Int,
    val values: List<Int>
) : ModbusRequest()
