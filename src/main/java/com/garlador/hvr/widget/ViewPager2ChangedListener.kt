/*
 * Passes each newly selected ViewPager2 page position to the lambda.
 */
package com.garlador.hvr.widget

import androidx.viewpager2.widget.ViewPager2

class ViewPager2ChangedListener(
    private val onPageChanged: (position: Int) -> Unit
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        onPageChanged.invoke(position)
    }
}
