package com.garlador.hvr.model

/**
 * items is mutable yet part of equals and hashCode; it is not saved with a recreated dialog.
 */
data class HistoryEventAnalysis(
    val eventLevel: Int,
    val eventItem: Int,
    val timestamp: String,
    val before: Int,
    val after: Int,
    val addressOfPoint0: Int,
    @Transient var items: List<List<Item>>? = null
) : java.io.Serializable
