/*
 * A ConstraintLayout that inflates the toolbar layout into itself and exposes its binding.
 */
package com.garlador.hvr.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.R
import com.garlador.hvr.databinding.LayoutToolbarBinding

class Toolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public so that screens can reach the toolbar's child views. It binds lazily, so it can only
     * be used after init has inflated the layout.
     */
    val vb: LayoutToolbarBinding by viewBinding(LayoutToolbarBinding::bind)

    init {
        inflate(context, R.layout.layout_toolbar, this)
    }
}
