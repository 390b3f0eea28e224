/*
 * Declares a fragment that only inflates fragment_history_local_data through its base class, via a
 * no-argument factory.
 */
package com.garlador.hvr.ui.history

import com.garlador.hvr.R
import com.garlador.hvr.helper.MainViewModelFragment

class HistoryLocalDataFragment : MainViewModelFragment(R.layout.fragment_history_local_data) {
    companion object {
        fun instance(): HistoryLocalDataFragment {
            return HistoryLocalDataFragment()
        }
    }
}
