/*
 * Immutable record of one history event: its size, level, item and timestamp text.
 */
package com.garlador.hvr.model

data class HistoryEvent(
    val sizeOfEvent: Int,
    val eventLevel: Int,
    val eventItem: Int,
    val timestamp: String,
)
