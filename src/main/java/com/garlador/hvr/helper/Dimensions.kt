/*
 * Converts between density-independent or scaled units and pixels using the display metrics of the
 * context's resources.
 */
package com.garlador.hvr.helper

import android.content.Context

//---------------------↓↓ Dimensions ↓↓---------------------//
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/**
 * toInt truncates toward zero, so 1.5 at density 2.0 gives 3 px but 0.4 gives 0.
 */
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()

fun Context.sp(value: Float): Int = (value * resources.displayMetrics.scaledDensity).toInt()

fun Context.px2dip(px: Int): Float = px / resources.displayMetrics.density

fun Context.px2sp(px: Int): Float = px / resources.displayMetrics.scaledDensity

/**
 * Rounding of the resource value to whole pixels is left to getDimensionPixelSize.
 */
fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)
