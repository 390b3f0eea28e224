/*
 * Inflates view_header_text into itself and reads its styled attributes once, in init. After
 * construction, setValue is the only way to change the text. The colour can only come from XML,
 * because the binding is private.
 */
package com.garlador.hvr.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.R
import com.garlador.hvr.databinding.ViewHeaderTextBinding

/**
 * Group header; htv_text and htv_color set its text and text colour from XML.
 */
class HeaderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val vb: ViewHeaderTextBinding by viewBinding(ViewHeaderTextBinding::bind)

    init {
        // Inflation has to come first, because the lazy vb binding finds tvKey among the children
        // added here.
        inflate(context, R.layout.view_header_text, this)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.HeaderTextView, defStyleAttr, 0)
        ta.getString(R.styleable.HeaderTextView_htv_text)?.let { setValue(it) }
        // Without htv_color, the layout's own text colour stays, instead of the fallback 0, which
        // is fully transparent.
        if (ta.hasValue(R.styleable.HeaderTextView_htv_color)) {
            vb.tvKey.setTextColor(ta.getColor(R.styleable.HeaderTextView_htv_color, 0))
        }
        // The TypedArray is recycled only after both attributes have been read; it must not be
        // used after this point.
        ta.recycle()
    }

    fun setValue(string: String) {
        vb.tvKey.text = string
    }
}
