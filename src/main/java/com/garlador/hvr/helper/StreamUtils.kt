package com.garlador.hvr.helper

object StreamUtils {
    /**
     * Two hex digits a byte: "FF00" gives FF 00.
     */
    fun fromHex(hex: String) = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
