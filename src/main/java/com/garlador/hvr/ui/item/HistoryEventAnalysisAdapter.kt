/*
 * Paged list adapter for HistoryEventAnalysis rows that hands its click listener to each holder on
 * every bind. Items are compared by equality for both identity and contents.
 */
package com.garlador.hvr.ui.item

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.garlador.hvr.model.HistoryEventAnalysis

/** @param listener callback for item click. */
class HistoryEventAnalysisAdapter(
    val listener: (HistoryEventAnalysis) -> Unit
) :
    PagingDataAdapter<HistoryEventAnalysis, HistoryEventAnalysisHolder>(COMPARATOR) {
    override fun onBindViewHolder(holder: HistoryEventAnalysisHolder, position: Int) {
        // getItem returns null for a paging placeholder; the holder then shows empty texts and
        // ignores clicks.
        holder.bindTo(getItem(position), listener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HistoryEventAnalysisHolder {
        return HistoryEventAnalysisHolder(parent)
    }

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<HistoryEventAnalysis>() {
            override fun areItemsTheSame(
                oldItem: HistoryEventAnalysis,
                newItem: HistoryEventAnalysis
            ) =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: HistoryEventAnalysis,
                newItem: HistoryEventAnalysis
            ) =
                oldItem == newItem
        }
    }
}
