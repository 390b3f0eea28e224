/*
 * A SeekBar listener that forwards progress changes to a lambda only when the user made them.
 */
package com.garlador.hvr.widget

import android.widget.SeekBar

class SimpleSeekbarChangerListener(
    private val onProgressChangeFromUserListener: (progress: Int) -> Unit
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Changes made in code, such as setProgress, are ignored here, so the lambda never runs
        // for them.
        if (fromUser) {
            onProgressChangeFromUserListener.invoke(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
