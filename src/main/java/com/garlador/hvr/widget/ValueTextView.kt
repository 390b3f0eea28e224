/*
 * A row that shows a value in the normal text colour, with an optional action icon on the right.
 * The value and the icon's visibility can come from the XML attributes vtv_text and vtv_action, or
 * be set later through setValue and setImageRes.
 */
package com.garlador.hvr.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garlador.hvr.R

class ValueTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_value_text, this)

        // The attribute array is read inside init, so the inflated children already exist when
        // setValue and findViewById use them.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ValueTextView, defStyleAttr, 0)

        val text = ta.getString(R.styleable.ValueTextView_vtv_text)
        if (!text.isNullOrEmpty()) setValue(text)

        // The icon is shown unless the layout sets vtv_action to false.
        val action = ta.getBoolean(R.styleable.ValueTextView_vtv_action, true)
        val iv: ImageView = findViewById(R.id.iv_action)
        iv.visibility = if (action) View.VISIBLE else View.GONE

        // Returned to the system's pool once the attribute values have been read.
        ta.recycle()
    }

    /**
     * Wraps plain text in a span coloured text_normal, then hands it to the spannable overload.
     */
    fun setValue(string: String) {
        val s = SpannableStringBuilder()
        val color = ContextCompat.getColor(context, R.color.text_normal)
        val foregroundColorSpan: ForegroundColorSpan = ForegroundColorSpan(color)
        // The builder is empty, so the span covers the whole string: for "12 kg", start is 0 and
        // end is 5.
        val start = s.length
        s.append(string)
        val end = s.length
        s.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        setValue(s)
    }

    fun setValue(string: SpannableStringBuilder) {
        findViewById<TextView>(R.id.tv_value).text = string
    }

    /**
     * Shows the icon even when vtv_action hid it at inflation time.
     */
    fun setImageRes(@DrawableRes ivResId: Int) {
        findViewById<ImageView>(R.id.iv_action).apply {
            visibility = View.VISIBLE
            setImageResource(ivResId)
        }
    }
}
