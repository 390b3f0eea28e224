/*
 * Open, memberless base type for requests; bytesOfRequest dispatches on its subclasses.
 */
package com.garlador.hvr.helper

open class ModbusRequest
