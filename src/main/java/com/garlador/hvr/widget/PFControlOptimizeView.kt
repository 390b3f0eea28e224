/*
 * Edits a Long setting held between min and max through a text field, a seek bar, step buttons and
 * an undo button. setValue wires all of them around one captured working value. Every control
 * writes formatted text into the field. The field's text watcher then parses that text back,
 * checks the bounds, reports either the value or null through the callback, and moves the seek
 * bar. valueToString and stringToValue convert between the stored Long and its displayed form
 * using the optional scale k and offset b.
 */
package com.garlador.hvr.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.R
import com.garlador.hvr.databinding.ViewValueOptimizeBinding
import com.garlador.hvr.helper.format
import kotlin.math.roundToLong

class PFControlOptimizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val vb: ViewValueOptimizeBinding by viewBinding(ViewValueOptimizeBinding::bind)

    init {
        inflate(context, R.layout.view_value_optimize, this)
    }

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
        // If either bound is null, nothing is filled in and no listener is attached.
        if (max != null && min != null) {
            // This working value is shared by every listener below. It starts at currentValue and
            // moves with each edit, while originValue stays fixed as the undo target.
            var tempValue = currentValue
            // The text is set before the watcher is attached, so this initial value never reaches
            // the callback.
            vb.etValue.setText(valueToString(currentValue, k, b))
            vb.tvUnit.text = unit
            vb.btnUndo.isEnabled = currentValue != originValue
            // Maps the value to a 0 to 100 scale using Long arithmetic. For example, min 0, max
            // 1000 and current 350 give 35.
            vb.seekbarValue.progress = (100 * (currentValue - min) / (max - min)).toInt()
            vb.tvMaxValue.text = valueToString(max, k, b)
            vb.tvMinValue.text = valueToString(min, k, b)

            vb.seekbarValue.setOnSeekBarChangeListener(SimpleSeekbarChangerListener { progress ->
                val v = (progress * (max - min) / 100) + min
                // Truncating integer division snaps the value down to a multiple of step. With min
                // 0 and max 1000, progress 37 gives 370, and step 25 turns that into 350.
                tempValue = (v / step) * step
                vb.etValue.setText(valueToString(tempValue, k, b))
                vb.btnUndo.isEnabled = tempValue != originValue
            })

            vb.btnReduce.setOnClickListener {
                // A step below min is clamped to min instead of being refused, and the clamped
                // result is not snapped to step.
                tempValue = if ((tempValue - step) < min) min else tempValue - step
                vb.etValue.setText(valueToString(tempValue, k, b))
                vb.btnUndo.isEnabled = tempValue != originValue
            }

            vb.btnIncrease.setOnClickListener {
                tempValue = if ((tempValue + step) > max) max else tempValue + step
                vb.etValue.setText(valueToString(tempValue, k, b))
                vb.btnUndo.isEnabled = tempValue != originValue
            }

            // Restores the original value, which also disables undo again.
            vb.btnUndo.setOnClickListener {
                tempValue = originValue
                vb.etValue.setText(valueToString(tempValue, k, b))
                vb.btnUndo.isEnabled = tempValue != originValue
            }

            // Every setText above passes through this watcher. The field is therefore the single
            // place where values are validated and reported.
            vb.etValue.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val inputString = s?.trim().toString()
                    var calculatedValue: Long? = stringToValue(inputString, k, b)
                    // Clears any earlier error before the new text is judged.
                    vb.layoutInput.error = ""
                    if (calculatedValue != null) {
                        // tempValue takes the parsed value even when it is out of range, so the
                        // buttons then step from that value.
                        tempValue = calculatedValue
                        if (tempValue > max) {
                            callback(null)
                            vb.layoutInput.error = resources.getString(R.string.app_invalid_result)
                        } else if (tempValue < min) {
                            callback(null)
                            vb.layoutInput.error = resources.getString(R.string.app_invalid_result)
                        } else {
                            vb.layoutInput.error = ""
                            callback(tempValue)
                            vb.btnUndo.isEnabled = tempValue != originValue
                            // The seek bar only follows values that pass the range check.
                            vb.seekbarValue.progress = (100 * (tempValue - min) / (max - min)).toInt()
                        }
                    } else {
                        callback(null)
                        vb.layoutInput.error = resources.getString(R.string.app_invalid_result)
                    }
                }
            })
        }
    }

    // Values above 1 are shown as (2 - value) with a "C" suffix, values below 1 with an "L" suffix.
    internal fun valueToString(value: Long, k: Float?, b: Float?): String {
        // The linear transform k * value + b is applied only when k or b differs from identity;
        // otherwise the raw Long is passed on. With k 0.01, value 150 becomes 1.5, which is above
        // 1 and is therefore shown from 0.5 with a C.
        val number: Number =
            if ((k != null && k != 1.0f) || (b != null && b != 0.0f)) (k ?: 1.0f) * value + (b ?: 0.0f)
            else value

        // A number of exactly 1 gets no suffix.
        return (if (number.toFloat() > 1) {
            format(2.0f - number.toFloat()) + "C"
        } else {
            val string = format(number)
            if (number.toFloat() < 1) {
                string + "L"
            } else {
                string
            }
        }) ?: ""
    }

    /**
     * Strips an L or C suffix and parses it as a float if it has a dot, else as an integer. A C
     * value is first turned back into 2 - value; then b is taken off, the rest divided by k and
     * rounded. For example, "0.5C" with k 0.01 gives 1.5 / 0.01 = 150. Unparseable text returns
     * null.
     */
    internal fun stringToValue(string: String, k: Float?, b: Float?): Long? {
        // The suffix checks are case-sensitive.
        val result = if (string.endsWith("L")) {
            if (string.contains(".")) {
                string.dropLast(1).toFloatOrNull()
            } else {
                string.dropLast(1).toLongOrNull()?.toFloat()
            }?.let { ((it - (b ?: 0.0f)) / (k ?: 1.0f)).roundToLong() }
        } else if (string.endsWith("C")) {
            if (string.contains(".")) {
                string.dropLast(1).toFloatOrNull()
            } else {
                string.dropLast(1).toLongOrNull()?.toFloat()
            }?.let { ((2.0f - it - (b ?: 0.0f)) / (k ?: 1.0f)).roundToLong() }
        } else {
            // Text without a suffix is always parsed as a float and never inverted, so "0.5" with
            // k 0.01 gives 50, whereas "0.5C" gives 150.
            string.toFloatOrNull()?.let { ((it - (b ?: 0.0f)) / (k ?: 1.0f)).roundToLong() }
        }

        return result
    }
}
