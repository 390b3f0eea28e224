/*
 * Holds items keyed by Int in live data, event and string-grouped config maps, and either looks
 * them up by key or fills them from register reads. Lookup checks live data first, then each
 * config group, then events, so the first match in that order wins. flush picks items whose
 * register offset falls inside a Request03 range and copies two bytes per register out of the
 * reply.
 */
package com.garlador.hvr.model

import com.garlador.hvr.helper.Request03

data class Rt(
    val liveData: Map<Int, Item>,
    val events: Map<Int, Item>,
    val config: Map<String, Map<Int, Item>>
) {
    fun findItemOrNull(itemKey: Int?): Item? {
        // A null key returns null without scanning any map.
        itemKey ?: return null
        liveData.forEach { (i, item) ->
            if (i == itemKey) {
                return item
            }
        }

        config.forEach { (_, v) ->
            v.forEach { (i, item) ->
                if (i == itemKey) {
                    return item
                }
            }
        }

        events.forEach { (i, item) ->
            if (i == itemKey) {
                return item
            }
        }

        return null
    }

    // Applies the response bytes to every item whose offset lies in the requested register range,
    // or clears those items when there is no data.
    fun flush(request: Request03, dataBytes: ByteArray?) {
        val allItems = liveData.values + events.values + config.values.flatMap {
            it.values
        }

        val filteredItems = allItems.filter {
            val leftOffset = request.offset
            val rightOffset = request.offset + request.numberOfRegisters

            val offset = it.offset
            leftOffset <= offset && offset < rightOffset
        }
        if (dataBytes == null) {
            filteredItems.forEach {
                it.x = null
            }
            return
        }

        filteredItems.forEach {
            // For example, request offset 10 and an item at offset 12 with two registers copies
            // bytes 4 until 8.
            val index = (it.offset - request.offset) * 2
            val len = it.numberOfRegisters() * 2
            it.setX(dataBytes.copyOfRange(index, index + len))
        }
    }
}
