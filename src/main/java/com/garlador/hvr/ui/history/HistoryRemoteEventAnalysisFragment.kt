/*
 * Shows a paged list of remote history event analyses with pull-to-refresh. Paging data from the
 * inherited view model's historyEventAnalysis flow is fed into the adapter while the view is
 * resumed. The adapter's load states drive the refresh spinner, an error toast and a retry footer,
 * and tapping an item opens its detail.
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
import com.garlador.hvr.databinding.FragmentHistoryRemoteEventAnalysisBinding
import com.garlador.hvr.helper.MainViewModelFragment
import com.garlador.hvr.ui.item.FooterAdapter
import com.garlador.hvr.ui.item.HistoryEventAnalysisAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HistoryRemoteEventAnalysisFragment : MainViewModelFragment(R.layout.fragment_history_remote_event_analysis) {
    private val vb: FragmentHistoryRemoteEventAnalysisBinding by viewBinding(FragmentHistoryRemoteEventAnalysisBinding::bind)
    /**
     * Assigned in onViewCreated; any read before that throws because it is lateinit.
     */
    lateinit var adapter: HistoryEventAnalysisAdapter

    companion object {
        fun instance(): HistoryRemoteEventAnalysisFragment {
            return HistoryRemoteEventAnalysisFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A tapped event is passed to a new detail fragment shown on childFragmentManager under
        // the tag Analysis.
        adapter = HistoryEventAnalysisAdapter { event->
            HistoryRemoteEventAnalysisDetailFragment.instance().setHistoryEventAnalysis(event)
                .show(
                    childFragmentManager,
                    "Analysis"
                )
        }
        adapter.addLoadStateListener {
            // The spinner follows the refresh state, so it also shows on the first load and after
            // adapter.refresh(), not only after a pull.
            vb.swipeRefreshLayout.isRefreshing = it.refresh is LoadState.Loading
            // Only refresh errors raise the toast; a failed page append is left to the footer.
            if (it.refresh is LoadState.Error) {
                Toast.makeText(requireContext(), R.string.app_invalid_result, Toast.LENGTH_SHORT)
                    .show()
            }
        }
        // The RecyclerView gets the concatenated adapter, whose footer reflects append load state
        // and retries a failed page through adapter.retry().
        vb.epoxyRecyclerView.adapter = adapter.withLoadStateFooter(FooterAdapter {
            adapter.retry()
        })
        vb.swipeRefreshLayout.setColorSchemeResources(R.color.blue)
        // A pull reloads from the first page, and the load-state listener above then clears the
        // spinner.
        vb.swipeRefreshLayout.setOnRefreshListener {
            adapter.refresh()
        }
        lifecycleScope.launch {
            // Collection runs only while the view is resumed: pausing cancels it and resuming
            // starts it again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels a pending submitData when a newer PagingData is emitted.
                viewModel.historyEventAnalysis.collectLatest(adapter::submitData)
            }
        }
    }
}
