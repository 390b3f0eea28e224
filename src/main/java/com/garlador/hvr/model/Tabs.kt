/*
 * Holds tabs by name; each maps sections to keyed item lists, with an updateAt stamp.
 */
package com.garlador.hvr.model

data class Tabs(
    val updateAt: Long,
    val tabs: Map<String, Map<Section, Map<String, List<Item>>>> = mutableMapOf()
) {

}
