/*
 * Binds one HistoryEvent to a RecyclerView row inflated from item_history_event: the timestamp, a
 * styled header made of the row's counter and a level label colored by eventLevel, and a text
 * built from the level and the event item.
 */
package com.garlador.hvr.ui.item

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garlador.hvr.R
import com.garlador.hvr.model.HistoryEvent
import com.garlador.hvr.model.stringOfHistoryEvent
import com.garlador.hvr.model.stringOfHistoryEventLevel

/**
 * Inflates with attachToRoot false because RecyclerView attaches the row itself; parent is kept so
 * bindTo can reach its context for colors.
 */
class HistoryEventHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
  LayoutInflater.from(parent.context).inflate(
    R.layout.item_history_event,
    parent,
    false
  )
) {

  private val tvEventType = itemView.findViewById<TextView>(R.id.tv_event_type)
  private val tvEventItem = itemView.findViewById<TextView>(R.id.tv_event_item)
  private val tvEventTime = itemView.findViewById<TextView>(R.id.tv_event_time)

  /**
   * position is the adapter's zero-based index and is shown one-based, so position 0 of an event
   * with sizeOfEvent 5 reads "1/5 " in bold.
   */
  fun bindTo(event: HistoryEvent?, position: Int) {
    tvEventTime.text = event?.timestamp
    tvEventType.text = SpannableStringBuilder().apply {
      val colorIndex = ContextCompat.getColor(parent.context,R.color.text_normal)
    val spanIndex = ForegroundColorSpan(colorIndex)
      var start = length
      val spanBold = StyleSpan(Typeface.BOLD)
      var end = length
      append("${position + 1}/${event?.sizeOfEvent} ")
      setSpan(spanBold, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
      setSpan(spanIndex, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
      // Level 0 picks blue, level 1 red_warning, and any other level or a null event the normal
      // text color; only the label appended next gets this color.
      val color = when (event?.eventLevel) {
        0 ->
          ContextCompat.getColor(
            itemView.context,
            R.color.blue
          )
        1 ->
          ContextCompat.getColor(
            itemView.context,
            R.color.red_warning
          )
        else ->
          ContextCompat.getColor(
            itemView.context,
            R.color.text_normal
          )
      }
      val span = ForegroundColorSpan(color)
      start = length
      append(stringOfHistoryEventLevel(event?.eventLevel))
      end = length
      setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    tvEventItem.text = stringOfHistoryEvent(event?.eventLevel, event?.eventItem)
  }
}
