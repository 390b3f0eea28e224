/*
 * Item describes one register-backed parameter: where its value sits in raw register bytes, how to
 * scale it and how to display it. setX decodes raw bytes into x according to dataType. y applies
 * the linear k·x+b scaling, and string turns the result into display text, with offset-specific
 * cases and option lookup. tempX is a transient alternate value that every reader uses instead of
 * x when temp is true.
 */
package com.garlador.hvr.model

import com.garlador.hvr.helper.ByteHelper
import com.garlador.hvr.helper.format
import com.garlador.hvr.helper.orElse
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Item(
    @Transient
    val itemKey: Int = -1,

    val class0: String? = null,
    val class1: String? = null,
    val class2: String? = null,
    val title: String,
    val unit: String,
    val range: Int,
    val offset: Int,
    val dataType: DataType,

    val byteAt: Int? = null,
    val bitAt: Int? = null,
    val bitLength: Int? = null,

    /** Corresponding register state*/
    var x: Long? = null,

    /** Temporary state, read instead of [x] when temp is requested */
    @Transient
    var tempX: Long? = null,

    val k: Float? = null,
    val b: Float? = null,

    val max: Long? = null,
    val min: Long? = null,
    val step: Long? = null,

    val uiBlockType: UiBlockType,

    val options: Map<Long, Option>? = null,

    ) {
    fun bool(temp: Boolean = false): Boolean = (if (temp) tempX else x) == 1L

    /**
     * Scaling runs only when k or b is not the identity; e.g. k=0.1, x=250 yields the Float 25.0,
     * otherwise the raw Long is returned unchanged.
     */
    fun y(temp: Boolean = false): Number? = (if (temp) tempX else x)?.let { xValue ->
        if ((k != null && k != 1f) || (b != null && b != 0f)) {
            (k ?: 1f) * xValue + (b ?: 0f)
        } else {
            xValue
        }
    }

    fun string(temp: Boolean = false): String {
        return when {
            offset == 1801 && !temp -> "****"

            offset == 1403 || offset == 1455 || offset == 1456 ->
                y(temp)
                    ?.let {
                        when {
                            // Values above 1 print as 2 minus the value with a C suffix (y=1.2
                            // gives format(0.8)+"C"), values below 1 get an L suffix, and exactly
                            // 1 prints bare.
                            it.toFloat() > 1 -> format(2 - it.toFloat()) + "C"
                            it.toFloat() < 1 -> format(it) + "L"
                            else -> format(it)
                        }
                    }

            // These sentinel checks compare the raw x even when temp is true, and they win over
            // option lookup.
            offset in 52..54 && x == 32767L -> "+++"

            offset in 52..54 && x == 32766L -> "###"

            options == null || options.isEmpty() ->
                y(temp)?.let(::format)

            else ->
                options[if (temp) tempX else x]?.title
        }.orElse()
    }

    fun setX(bytes: ByteArray) {
        // A byte count that does not fit dataType, or a missing byteAt/bitAt, leaves x null; BIT
        // checks bitLength only for presence.
        x = when {
            dataType == DataType.BIT && bytes.size == 2 ->
                if (bitAt != null && bitLength != null)
                    if (ByteHelper.bitAt(bytes, bitAt)) 1 else 0
                else null

            dataType == DataType.U8 && bytes.size == 2 -> {
                byteAt?.let {
                    (when (it) {
                        0 -> ByteHelper.UINT8_A_AB(bytes)
                        else -> ByteHelper.UINT8_B_AB(bytes)
                    }).toLong()
                }
            }

            dataType == DataType.S8 && bytes.size == 2 -> {
                byteAt?.let {
                    (when (it) {
                        0 -> ByteHelper.INT8_A_AB(bytes)
                        else -> ByteHelper.INT8_B_AB(bytes)
                    }).toLong()
                }
            }

            dataType == DataType.U16 && bytes.size == 2 -> ByteHelper.UINT16_AB(bytes)
                .toLong()

            dataType == DataType.S16 && bytes.size == 2 -> ByteHelper.INT16_AB(bytes)
                .toLong()

            dataType == DataType.U32 && bytes.size == 4 -> ByteHelper.UINT32_CDAB(bytes)

            dataType == DataType.S32 && bytes.size == 4 -> ByteHelper.INT32_CDAB(bytes)
                .toLong()

            else -> null
        }
    }

    /**
     * 32-bit types span two registers, matching the 4-byte requirement in setX.
     */
    fun numberOfRegisters(): Int = if (dataType == DataType.S32 || dataType == DataType.U32) 2 else 1
}
