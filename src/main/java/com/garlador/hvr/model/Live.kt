/*
 * Builds the live event map by walking every runtime event's options with level at least 1,
 * numbering them in order, and enabling the option whose key matches the event's x.
 */
package com.garlador.hvr.model

import com.garlador.hvr.manager.AppManager

/**
 * 刷新事件
 */
fun refreshLiveEvent() = AppManager.rt.events.values.flatMap {
    // A null level counts as 0 and is dropped, so the level!! below cannot fail.
    it.options?.filter { e -> (e.value.level ?: 0) >= 1 }.orEmpty().entries.map { entry -> it to entry }
}.mapIndexed { i, (item, entry) ->
    i to LiveEvent(
        i,
        entry.value.title,
        entry.value.level!!,
        enabled = (entry.key == item.x)
    )
}.toMap()
