/*
 * Asks for a device name and passes it to the listener only when it is non-empty and made only of
 * ASCII letters, digits and underscores. Any other input shows a hint toast and leaves the dialog
 * open. Cancel dismisses without calling back.
 */
package com.garlador.hvr.ui.ble

import android.os.Bundle
import android.view.View
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentBleDeviceNameBinding
import com.garlador.hvr.helper.NoTitleDialogFragment
import java.util.regex.Pattern

class BleDeviceNameDialog : NoTitleDialogFragment(R.layout.fragment_ble_device_name) {
    private lateinit var listener: (String) -> Unit
    private val vb: FragmentBleDeviceNameBinding by viewBinding()
    /**
     * Matches the whole string, and the * also accepts an empty one, so emptiness is checked
     * separately.
     */
    private val pattern = Pattern.compile("^[a-zA-Z0-9_]*$")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(vb) {
            buttonCancel.setOnClickListener { dismissAllowingStateLoss() }
            buttonOk.setOnClickListener {
                val name = editText.text.toString()
                if (name.isNotEmpty() && pattern.matcher(editText.text.toString()).matches()) {
                    listener.invoke(name)
                    dismissAllowingStateLoss()
                } else {
                    Toast.makeText(
                        requireContext(), R.string.toolbar_modify_name_tip,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    }

    /**
     * Must be called before OK is pressed, since listener is lateinit.
     */
    fun setListener(listener: (String) -> Unit): BleDeviceNameDialog {
        this.listener = listener
        return this
    }


    companion object {
        fun instance(): BleDeviceNameDialog {
            return BleDeviceNameDialog()
        }
    }
}
