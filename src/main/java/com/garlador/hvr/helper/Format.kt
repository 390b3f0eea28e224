/*
 * Formats numbers and times as strings. format picks an integer or three-decimal pattern by
 * magnitude, longs become timestamps, and bytes become two-digit unsigned text.
 */
package com.garlador.hvr.helper

import com.garlador.hvr.widget.ChartValueFormatter

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

//---------------------↓↓ Format ↓↓---------------------//
private const val INT_PATTERN = "00"
/**
 * Shared by format(): 12345.678 gives "12346", 1.23456 gives "1.235".
 */
val format0 = DecimalFormat("#")
/**
 * Reused by format() and shared as a top-level instance.
 */
val format3 = DecimalFormat("#.###")
val formatTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
/**
 * Chart labels always use up to three decimals, whatever the magnitude, unlike format().
 */
val chartValueFormatter = ChartValueFormatter { value -> DecimalFormat("#.###").format(value) }

// 绝对值小于 10000 时保留最多三位小数，否则取整
fun format(number: Number) = when (number) {
    is Int -> (if (abs(number) < 10000) format3 else format0).format(number)
    is Long -> (if (abs(number) < 10000) format3 else format0).format(number)
    is Float -> (if (abs(number) < 10000) format3 else format0).format(number)
    is Double -> (if (abs(number) < 10000) format3 else format0).format(number)
    else -> null
}

/**
 * Falls back only when the receiver is null; an empty string is returned unchanged.
 */
fun String?.orElse(defaultValue: String = "- -"): String {
    return this ?: defaultValue
}

/**
 * Treats the receiver as epoch milliseconds.
 */
fun Long.formatTime(): String {
    return formatTime.format(Date(this))
}

/**
 * The byte is read as unsigned, so -1 becomes 255 and takeLast(2) leaves "55", while 7 is padded
 * to "07".
 */
fun addZeroIfAbsent(byte: Byte): String {
    return DecimalFormat(INT_PATTERN).format(byte.toUByte().toInt()).takeLast(2)
}
