/*
 * Base dialog fragment that inflates the given layout, removes the window title, ignores outside
 * taps, and widens to full width once shown; subclasses share the hosting activity's
 * MainViewModel.
 */
package com.garlador.hvr.helper

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.garlador.hvr.worker.MainViewModel

open class NoTitleDialogFragment(@LayoutRes contentLayoutId: Int) :
    DialogFragment(contentLayoutId) {
    /**
     * Activity-scoped, so the dialog shares state with its host.
     */
    val viewModel: MainViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.setCanceledOnTouchOutside(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Resized in onStart, once the window exists; a null dialog or window skips it.
        dialog?.apply {
            window?.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

        }
    }
}
