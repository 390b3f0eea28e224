/*
 * Shows the enabled live events held by the BLE worker as a list, refreshed on each emission of
 * the view model's live interval while the fragment's view is resumed. On each tick the events are
 * filtered and sorted, an empty-state label is shown or hidden, and the list's models are rebuilt
 * from scratch.
 */
package com.garlador.hvr.ui.live

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.epoxy.EpoxyRecyclerView
import com.garlador.hvr.R
import com.garlador.hvr.helper.MainViewModelFragment
import com.garlador.hvr.model.BleState
import com.garlador.hvr.ui.item.LiveEventModel_
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LiveEventFragment : MainViewModelFragment(R.layout.fragment_live_event) {

    companion object {
        fun instance(): LiveEventFragment {
            return LiveEventFragment()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        lifecycleScope.launch {
            // Collection stops when the view drops below RESUMED and restarts on resume, so ticks
            // arriving while paused are not rendered.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each tick of the interval re-reads the enabled events, oldest first
                viewModel.liveInterval.map {
                    viewModel.bleWorker.liveEvents.values
                        .filter { e -> e.enabled }
                        .sortedBy { e -> e.enableTimeMills }
                }
                    .collectLatest { events ->
                        view.findViewById<TextView>(R.id.tv_empty).apply {
                            // The label is hidden only when connected with at least one event;
                            // connected with zero events, or disconnected with any count, keeps it
                            // visible.
                            visibility = if (viewModel.bleState.value == BleState.Connected
                                && events.isNotEmpty()
                            ) View.GONE
                            else View.VISIBLE

                            // The text depends on connection alone: connected shows the no-event
                            // message, anything else the disconnected one.
                            setText(
                                if (viewModel.bleState.value == BleState.Connected) R.string.app_no_event
                                else R.string.toolbar_disconnected
                            )
                        }

                        // withModels rebuilds every model on each tick, so the list always mirrors
                        // the latest snapshot.
                        view.findViewById<EpoxyRecyclerView>(R.id.epoxy_recycler_view).withModels {
                            // Ids come from list position, so whichever event sorts first always
                            // gets live_warning_0.
                            events.forEachIndexed { index, event ->
                                LiveEventModel_()
                                    .id("live_warning_$index")
                                    .level(event.level)
                                    .title(event.title)
                                    .timestamp(event.enableTimeMills)
                                    .also { add(it) }
                            }
                        }
                    }
            }
        }

    }
}
