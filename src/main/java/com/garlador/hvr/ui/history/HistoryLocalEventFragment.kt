/*
 * Declares a fragment that only inflates fragment_history_local_events through its base class, via
 * a no-argument factory.
 */
package com.garlador.hvr.ui.history

import com.garlador.hvr.R
import com.garlador.hvr.helper.MainViewModelFragment

class HistoryLocalEventFragment : MainViewModelFragment(R.layout.fragment_history_local_events) {
    companion object {
        fun instance(): HistoryLocalEventFragment {
            return HistoryLocalEventFragment()
        }
    }
}
