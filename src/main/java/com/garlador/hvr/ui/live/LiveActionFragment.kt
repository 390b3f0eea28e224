/*
 * Shows a dialog of control buttons, each of which sends one action request through the
 * viewModel's bleWorker. Every action click goes through onClicked, which disables all buttons via
 * toggleButton and runs the request on the IO dispatcher. It then switches back to the main thread
 * to show a success or failure toast. On success the dialog dismisses; on failure the buttons are
 * enabled again so the user can retry. The buttons wired in onViewCreated and those in
 * toggleButton must stay matched, so that no control stays enabled while a request runs.
 */
package com.garlador.hvr.ui.live

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentLiveActionBinding
import com.garlador.hvr.helper.NoTitleDialogFragment
import com.garlador.hvr.worker.makeRequestOfActionAVR
import com.garlador.hvr.worker.makeRequestOfActionFCR
import com.garlador.hvr.worker.makeRequestOfActionDown
import com.garlador.hvr.worker.makeRequestOfActionOutput1
import com.garlador.hvr.worker.makeRequestOfActionOutput2
import com.garlador.hvr.worker.makeRequestOfActionPF
import com.garlador.hvr.worker.makeRequestOfActionReset
import com.garlador.hvr.worker.makeRequestOfActionStart
import com.garlador.hvr.worker.makeRequestOfActionStop
import com.garlador.hvr.worker.makeRequestOfActionUp
import com.garlador.hvr.worker.makeRequestOfActionVAR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveActionFragment : NoTitleDialogFragment(R.layout.fragment_live_action) {

    companion object {
        /**
         * A plain factory with no arguments, so the fragment carries no arguments Bundle.
         */
        fun instance() = LiveActionFragment()
    }

    /**
     * vb is bound from the fragment's view, so it is valid only while that view exists.
     */
    private val vb by viewBinding(FragmentLiveActionBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // OK only closes the dialog; dismissAllowingStateLoss avoids the exception plain dismiss
        // throws once state has been saved.
        vb.buttonOk.setOnClickListener { dismissAllowingStateLoss() }

        vb.btnAvr.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionAVR()) }
        }
        vb.btnVar.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionVAR()) }
        }
        vb.btnFcr.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionFCR()) }
        }
        vb.btnPf.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionPF()) }
        }
        vb.btnStart.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionStart()) }
        }
        vb.btnStop.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionStop()) }
        }
        vb.btnUp.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionUp()) }
        }
        vb.btnDown.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionDown()) }
        }
        // Outputs 1 and 2 each have an enable and a disable button, which pass true or false to
        // the same request builder.
        vb.btnOutput1Enable.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionOutput1(true)) }
        }
        vb.btnOutput2Enable.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionOutput2(true)) }
        }
        vb.btnOutput1Disable.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionOutput1(false)) }
        }
        vb.btnOutput2Disable.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionOutput2(false)) }
        }
        vb.btnReset.setOnClickListener {
            onClicked { viewModel.bleWorker.sendRequest05(makeRequestOfActionReset()) }
        }
    }

    // Runs the request off the main thread; closes on success, re-enables the buttons on failure.
    private fun onClicked(function: () -> Boolean) {
        // Disabling first stops a second tap, or OK, from starting another request while this one
        // is still running.
        toggleButton(false)

        // function runs on IO because it returns the send result synchronously as a Boolean, which
        // would otherwise block the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = function()
            if (result) {
                // The toast and the dismiss touch the UI, so they must run on the main thread.
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), R.string.app_control_success, Toast.LENGTH_SHORT)
                        .show()
                    dismissAllowingStateLoss()
                }
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), R.string.app_control_fail, Toast.LENGTH_SHORT)
                        .show()
                    // Only the failure path re-enables the buttons; on success the dialog is
                    // dismissed, so they stay disabled.
                    toggleButton(true)
                }
            }
        }
    }

    /**
     * Sets all thirteen action buttons plus OK at once, so any new button must be added here as
     * well as in onViewCreated.
     */
    private fun toggleButton(value: Boolean) {
        vb.btnAvr.isEnabled = value
        vb.btnVar.isEnabled = value
        vb.btnFcr.isEnabled = value
        vb.btnPf.isEnabled = value
        vb.btnStart.isEnabled = value
        vb.btnStop.isEnabled = value
        vb.btnUp.isEnabled = value
        vb.btnDown.isEnabled = value
        vb.btnOutput1Enable.isEnabled = value
        vb.btnOutput2Enable.isEnabled = value
        vb.btnOutput1Disable.isEnabled = value
        vb.btnOutput2Disable.isEnabled = value
        vb.btnReset.isEnabled = value
        vb.buttonOk.isEnabled = value
    }
}
