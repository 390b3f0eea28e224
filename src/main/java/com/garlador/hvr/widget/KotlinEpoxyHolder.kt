package com.garlador.hvr.widget

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

/**
 * Base of the Epoxy holders: keeps the bound item view, and bind(id) looks a child up on first
 * read, which must come after Epoxy has bound the holder.
 */
abstract class KotlinEpoxyHolder : EpoxyHolder() {
    lateinit var view: View

    override fun bindView(itemView: View) {
        view = itemView
    }

    protected fun <V : View> bind(id: Int) = lazy<V> { view.findViewById(id) }
}
