/*
 * Paging load-state footer that shows only the progress bar while loading and only the retry
 * button after an error. When nothing is loading, it shows neither.
 */
package com.garlador.hvr.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.garlador.hvr.R

/** Adapter for [ProgressBar] and error message. */
class FooterAdapter(private val listener: () -> Unit) :
    LoadStateAdapter<FooterViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): FooterViewHolder {
        return FooterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_history_event_footer, parent, false)
            )
            .apply {
                // Attached once when the holder is created rather than on bind, because the retry
                // callback is the same for every load state.
                retryButton.setOnClickListener {
                    listener()
                }
            }
    }

    override fun onBindViewHolder(
        holder: FooterViewHolder,
        loadState: LoadState
    ) {
        holder.progressBar.isVisible = loadState is LoadState.Loading
        holder.retryButton.isVisible = loadState is LoadState.Error
    }
}
