/*
 * Shows a paged list of remote history events with pull-to-refresh and a retry footer. The view
 * model's historyEventsRemote stream feeds the paging adapter. The adapter's load states in turn
 * drive the refresh spinner and an error toast. The adapter is created first, because the swipe
 * listener, the footer and the collector all use it.
 */
package com.garlador.hvr.ui.history

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import by.kirich1409.viewbindingdelegate.viewBinding
import com.garlador.hvr.R
import com.garlador.hvr.databinding.FragmentHistoryRemoteEventsBinding
import com.garlador.hvr.helper.MainViewModelFragment
import com.garlador.hvr.ui.item.FooterAdapter
import com.garlador.hvr.ui.item.HistoryEventAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HistoryRemoteEventFragment : MainViewModelFragment(R.layout.fragment_history_remote_events) {

    private val vb: FragmentHistoryRemoteEventsBinding by viewBinding()
    private lateinit var adapter: HistoryEventAdapter

    companion object {
        fun instance() = HistoryRemoteEventFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The lateinit adapter is assigned here, before anything that captures it, so the later
        // callbacks never touch an uninitialized field.
        adapter =
            HistoryEventAdapter().apply {
                // This listener runs on each load state change. The spinner follows only the
                // refresh load, and the toast appears only when a refresh fails. Append failures
                // show in the footer instead.
                addLoadStateListener { loadState ->
                    vb.swipeRefreshLayout.isRefreshing = loadState.refresh is LoadState.Loading

                    if (loadState.refresh is LoadState.Error) {
                        Toast.makeText(
                            requireContext(),
                            R.string.app_invalid_result,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

        // The footer reports append load state, and its retry button reruns the failed load.
        vb.epoxyRecyclerView.adapter =
            adapter.withLoadStateFooter(FooterAdapter { adapter.retry() })

        vb.swipeRefreshLayout.setColorSchemeResources(R.color.blue)
        vb.swipeRefreshLayout.setOnRefreshListener {
            adapter.refresh()
        }

        // New PagingData is collected only while the view is resumed. collectLatest drops a
        // pending submitData when a newer value arrives.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.historyEventsRemote.collectLatest {
                    adapter.submitData(it)
                }
            }
        }
    }
}
