/*
 * Holds the retry button and progress bar, looked up once from the footer layout, so FooterAdapter
 * can toggle them on bind.
 */
package com.garlador.hvr.ui.item

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.garlador.hvr.R

/** ViewHolder for [ProgressBar] and error message. */
class FooterViewHolder(
        itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val retryButton: Button =  itemView.findViewById<Button>(R.id.retry_button)
    val progressBar: ProgressBar =  itemView.findViewById<ProgressBar>(R.id.progress_bar)
}
