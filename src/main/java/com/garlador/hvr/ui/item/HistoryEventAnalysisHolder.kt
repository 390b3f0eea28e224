/*
 * View holder for one analysis row showing time, level label and event text. The level label is
 * colored by level, and taps on the event text are passed to the listener.
 */
package com.garlador.hvr.ui.item

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlador.hvr.R
import com.garlador.hvr.model.HistoryEventAnalysis
import com.garlador.hvr.model.stringOfHistoryEvent
import com.garlador.hvr.model.stringOfHistoryEventLevel

/** ViewHolder for item that represents a HistoryEventAnalysis in the list. */
class HistoryEventAnalysisHolder(parent:ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_event_analysis,parent,false))
{
    private val tvEventType: TextView = itemView.findViewById(R.id.tv_event_type)
    private val tvEventItem: TextView = itemView.findViewById(R.id.tv_event_item)
    private val tvEventTime: TextView = itemView.findViewById(R.id.tv_event_time)

    /**
     * Displays the event; a null event leaves the texts empty.
     */
    fun bindTo(
                event: HistoryEventAnalysis?,
        listener: (HistoryEventAnalysis) -> Unit,
    ) {
        tvEventTime.text = event?.timestamp
        tvEventType.text = stringOfHistoryEventLevel(event?.eventLevel)
        // Level 0 is blue and 1 is warning red. Any other level, and a null event, uses the normal
        // text color; for example, eventLevel 2 falls through to text_normal.
        tvEventType.setTextColor(when (event?.eventLevel) {
            0 -> ContextCompat.getColor(itemView.context, R.color.blue)
            1 -> ContextCompat.getColor(itemView.context, R.color.red_warning)
            else -> ContextCompat.getColor(itemView.context, R.color.text_normal)
        })
        tvEventItem.text = stringOfHistoryEvent(event?.eventLevel, event?.eventItem)

        // Set again on every bind so a recycled view reports its current event; when the event is
        // null, a tap does nothing.
        tvEventItem.setOnClickListener {
            event?.let { listener(it) }
        }

    }
}
