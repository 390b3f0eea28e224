/*
 * A collapsible top sheet that lists page titles in a three-column grid, marks one as selected and
 * reports taps by index. setIndicators stores the titles and callback and must run first, because
 * setCurrentItem rebuilds the grid from those stored titles. toggle, hide and a tap on the mask
 * drive the sheet. isExpanded flips as soon as show or hide starts. isAnimating covers the 250 ms
 * slide, during which toggle does nothing. Showing slides the list down from one list-height above
 * its place while the mask fades in, and hiding reverses both.
 */
package com.garlador.hvr.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.R
import com.garlador.hvr.databinding.ViewTopSheetBinding

class PagerIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Bound lazily to the children that init inflates into this view, so it must not be read
     * before inflate runs.
     */
    private val vb: ViewTopSheetBinding by viewBinding(ViewTopSheetBinding::bind)

    private var isAnimating: Boolean = false
    /**
     * Holds the target state, not the on-screen state, because show and hide set it before their
     * animation starts.
     */
    private var isExpanded: Boolean = false
    private var titles: List<String> = emptyList()
    /**
     * Item listeners read this field at tap time, so a later setIndicators also redirects taps on
     * items already built.
     */
    private var callback: ((Int) -> Unit)? = null

    init {
        inflate(context, R.layout.view_top_sheet, this)

        // A tap on the dimmed area outside the list collapses the sheet, and hide ignores it when
        // the sheet is already collapsed.
        vb.mask.setOnClickListener {
            hide()
        }

        vb.epoxyRecyclerView.layoutManager = GridLayoutManager(context, 3)
    }

    /**
     * Always marks the first title as checked, whatever page is showing, so call setCurrentItem
     * afterwards to select another one.
     */
    fun setIndicators(list: List<String>, onSelected: ((Int) -> Unit)) {
        this.titles = list
        this.callback = onSelected

        vb.epoxyRecyclerView.withModels {
            // Each item's id comes from its position, so items keep the same id when
            // setCurrentItem rebuilds the grid, and duplicate titles do not clash.
            titles.forEachIndexed { index, s ->
                pagerIndicator {
                    id("tab_$index")
                    string(s)
                    checked(index == 0)
                    listener {
                        // index is captured per item, so tapping the third title passes 2 to the
                        // callback.
                        callback?.invoke(index)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every item with only position i checked; an i outside the titles' range leaves
     * nothing checked.
     */
    fun setCurrentItem(i: Int) {
        vb.epoxyRecyclerView.withModels {
            titles.forEachIndexed { index, s ->
                pagerIndicator {
                    id("tab_$index")
                    string(s)
                    checked(i == index)
                    listener {
                        callback?.invoke(index)
                    }
                }
            }
        }
    }

    fun toggle() {
        // Drops the call while a slide is running, so a double tap cannot start opposing
        // animations; show and hide themselves skip this check.
        if (isAnimating) return

        if (isExpanded) hide()
        else show()
    }

    private fun show() {
        if (isExpanded) return

        isExpanded = true

        // The start offset is the list's current height, so a 600 px list moves from -600 to 0; a
        // height of 0 gives no slide.
        val animator = ObjectAnimator.ofFloat(
            vb.epoxyRecyclerView,
            "translationY",
            -vb.epoxyRecyclerView.height.toFloat(),
            0f
        )
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                isAnimating = true
                // The sheet becomes visible only when the animation starts, so it stays hidden
                // until the slide begins.
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                isAnimating = false
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        // The mask's alpha follows the animation's fraction, so at the halfway point it is 0.5.
        animator.addUpdateListener { vb.mask.alpha = it.animatedFraction }
        animator.setDuration(250)
            .start()
    }

    fun hide() {
        if (!isExpanded) return

        isExpanded = false

        val animator = ObjectAnimator.ofFloat(
            vb.epoxyRecyclerView,
            "translationY",
            0f,
            -vb.epoxyRecyclerView.height.toFloat()
        )
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                isAnimating = true
            }

            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                isAnimating = false
                // The view is removed from layout only after the slide ends, so the list stays
                // visible while it moves up.
                visibility = View.GONE
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        // Mirrors show: the alpha falls from 1 to 0 as the fraction rises, for example 0.75 at a
        // quarter of the way.
        animator.addUpdateListener { vb.mask.alpha = 1 - it.animatedFraction }
        animator.setDuration(250)
            .start()
    }
}
