/*
 * Serializable holder of Int-keyed option maps for history event levels and of item lists, with
 * config items grouped under string keys.
 */
package com.garlador.hvr.model

import kotlinx.serialization.Serializable

@Serializable
data class Pref(
    val historyEventLevels: Map<Int, Option>,
    val historyEventLevel0Items: Map<Int, Option>,
    val historyEventLevel1Items: Map<Int, Option>,

    val liveData: List<Item>,
    val events: List<Item>,
    val config: Map<String, List<Item>>,
    val osc: List<Item>,
    val eventAnalysis: List<Item>
)
