/*
 * Shows a value in a compound view inflated from a layout, together with an optional action icon
 * and action label. The plain-string setter colours the text and then hands it to the span
 * overload. Each action setter hides its view when given null.
 */
package com.garlador.hvr.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garlador.hvr.R

class LiveDataValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.view_live_data_value, this)
    }

    fun setValue(string: String) {
        val builder = SpannableStringBuilder()
        // The colour is looked up from resources on every call.
        val color: Int = ContextCompat.getColor(context, R.color.text_normal)
        val colorSpan = ForegroundColorSpan(color)
        var start = builder.length
        builder.append(string)
        var end = builder.length
        // The span covers the whole string. Text inserted at its start takes the colour, and text
        // appended at its end does not.
        builder.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        setValue(builder)
    }

    /**
     * Callers can pass their own spans to colour parts of the text differently.
     */
    fun setValue(string: SpannableStringBuilder) {
        findViewById<TextView>(R.id.tv_value).text = string
    }

    /**
     * Returns null when the id is null and Unit otherwise, so callers can tell whether an image
     * was set.
     */
    fun setImageRes(@DrawableRes ivResId: Int?): Unit? {
        val view = findViewById<ImageView>(R.id.iv_action)
        view.visibility = if (ivResId == null) View.GONE else View.VISIBLE
        return ivResId?.let { view.setImageResource(ivResId) }
    }

    fun setTextAction(@StringRes tvResId: Int?): Unit? {
        val view = findViewById<TextView>(R.id.tv_action)
        view.visibility = if (tvResId == null) View.GONE else View.VISIBLE
        return tvResId?.let { view.setText(tvResId) }
    }
}
