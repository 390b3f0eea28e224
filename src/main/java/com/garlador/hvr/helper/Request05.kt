/*
 * Data holder for a Modbus request writing one boolean at offset.
 */
package com.garlador.hvr.helper

class Request05(
    val offset: Int,
    val value: Boolean,
) : ModbusRequest()
