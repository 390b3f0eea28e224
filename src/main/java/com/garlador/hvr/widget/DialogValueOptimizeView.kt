package com.garlador.hvr.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.R
import com.garlador.hvr.databinding.ViewValueOptimizeBinding
import com.garlador.hvr.helper.format
import kotlin.math.roundToLong

/**
 * The number editor: a register value x is shown and typed as k * x + b.
 */
class DialogValueOptimizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val vb: ViewValueOptimizeBinding by viewBinding(ViewValueOptimizeBinding::bind)

    init {
        inflate(context, R.layout.view_value_optimize, this)
    }

    /**
     * Same contract as PFControlOptimizeView.setValue: nothing is set up unless both bounds are
     * given, and the callback gets each valid x, or null for text that does not parse or lies
     * outside min..max.
     */
    fun setValue(
        currentValue: Long,
        originValue: Long,
        max: Long?,
        min: Long?,
        k: Float?,
        b: Float?,
        step: Long,
        unit: String,
        callback: (Long?) -> Unit
    ) {
        if (max == null || min == null) return
        var tempValue = currentValue
        // Once the watcher below is attached, the text set here runs it and so reports the value.
        fun show(value: Long) {
            tempValue = value
            vb.etValue.setText(valueToString(value, k, b))
            vb.btnUndo.isEnabled = value != originValue
        }
        show(currentValue)
        vb.tvUnit.text = unit
        vb.seekbarValue.progress = (100 * (currentValue - min) / (max - min)).toInt()
        vb.tvMaxValue.text = valueToString(max, k, b)
        vb.tvMinValue.text = valueToString(min, k, b)

        vb.seekbarValue.setOnSeekBarChangeListener(SimpleSeekbarChangerListener { progress ->
            show((progress * (max - min) / 100 + min) / step * step)
        })
        vb.btnReduce.setOnClickListener { show(if (tempValue - step < min) min else tempValue - step) }
        vb.btnIncrease.setOnClickListener { show(if (tempValue + step > max) max else tempValue + step) }
        vb.btnUndo.setOnClickListener { show(originValue) }

        vb.etValue.doAfterTextChanged { s ->
            val value = stringToValue(s?.trim().toString(), k, b)
            if (value != null) tempValue = value
            if (value == null || value > max || value < min) {
                callback(null)
                vb.layoutInput.error = resources.getString(R.string.app_invalid_result)
            } else {
                vb.layoutInput.error = ""
                callback(value)
                vb.btnUndo.isEnabled = value != originValue
                vb.seekbarValue.progress = (100 * (value - min) / (max - min)).toInt()
            }
        }
    }

    /**
     * k and b apply only when they change the value, like Item.y(): k 0.1, b -40 and x 500 give
     * "10".
     */
    internal fun valueToString(value: Long, k: Float?, b: Float?): String =
        format(if ((k != null && k != 1.0f) || (b != null && b != 0.0f)) (k ?: 1.0f) * value + (b ?: 0.0f) else value) ?: ""

    /**
     * The inverse, rounded: with k 0.1 and b -40, "10" gives 500. Unparseable text gives null.
     */
    internal fun stringToValue(string: String, k: Float?, b: Float?): Long? =
        string.toDoubleOrNull()?.let { ((it - (b ?: 0.0f)) / (k ?: 1.0f)).roundToLong() }
}
