/*
 * Declares a fragment that only inflates fragment_history_local_operation through its base class
 * and offers a no-argument factory.
 */
package com.garlador.hvr.ui.history

import com.garlador.hvr.R
import com.garlador.hvr.helper.MainViewModelFragment

class HistoryLocalOperationFragment : MainViewModelFragment(R.layout.fragment_history_local_operation) {
    companion object {
        fun instance(): HistoryLocalOperationFragment {
            return HistoryLocalOperationFragment()
        }
    }
}
