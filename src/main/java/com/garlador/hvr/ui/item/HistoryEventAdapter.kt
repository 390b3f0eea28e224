/*
 * Paged list adapter that binds each HistoryEvent, together with its position, into a
 * HistoryEventHolder. Its diff callback treats two events as the same item only when they are
 * equal, so an event whose fields change is diffed as a different item.
 */
package com.garlador.hvr.ui.item

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.garlador.hvr.model.HistoryEvent

class HistoryEventAdapter : PagingDataAdapter<HistoryEvent, HistoryEventHolder>(COMPARATOR) {
    override fun onBindViewHolder(holder: HistoryEventHolder, position: Int) {
        holder.bindTo(getItem(position), position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HistoryEventHolder {
        return HistoryEventHolder(parent)
    }

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<HistoryEvent>() {
            override fun areItemsTheSame(
                oldItem: HistoryEvent,
                newItem: HistoryEvent
            ) =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: HistoryEvent,
                newItem: HistoryEvent
            ) =
                oldItem == newItem
        }
    }
}
