/*
 * Raises a ViewPager2's drag threshold by using reflection on private field names to reach its
 * inner RecyclerView and that view's touch slop.
 */
package com.garlador.hvr.helper

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * @param factor 改大會使ViewPager2 滑動更不靈敏
 */
fun ViewPager2.reduceDragSensitivity(factor: Int = 2) {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    // Multiplies the current slop, so 8 with factor 2 becomes 16; repeated calls compound.
    touchSlopField.set(recyclerView, touchSlop * factor)
}
