package com.garlador.hvr.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.R
import com.garlador.hvr.databinding.ViewHeaderToggleBinding

/**
 * Group header with a switch. The switch only shows the state; a tap anywhere, the switch
 * included, goes to onClick, which decides the new state.
 */
class HeaderToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val vb: ViewHeaderToggleBinding by viewBinding(ViewHeaderToggleBinding::bind)

    init {
        inflate(context, R.layout.view_header_toggle, this)
        vb.switchEnable.isClickable = false
    }

    fun setValue(checked: Boolean, text: CharSequence, onClick: () -> Unit) {
        vb.switchEnable.isChecked = checked
        vb.tvKey.text = text
        setOnClickListener { onClick() }
    }
}
