/*
 * Serializable enum of value format tags, usable with kotlinx.serialization.
 */
package com.garlador.hvr.model

import kotlinx.serialization.Serializable

@Serializable
enum class DataType {
    BIT, U8, S8, U16, S16, S32, U32
}
