/*
 * Holds one live event's key, title, level, enabled flag and optional enable and disable times,
 * with custom equality.
 */
package com.garlador.hvr.model

data class LiveEvent(
    val eventKey: Int,
    val title: String,
    val level: Int,
    var enabled: Boolean,
    var enableTimeMills: Long? = null,
    var disabledTimeMills: Long? = null
) {
    /**
     * Only title and level are compared, so events that differ only in eventKey, enabled or the
     * times are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LiveEvent
        if (title != other.title) return false
        if (level != other.level) return false
        return true
    }

    /**
     * Hashes the same two fields that equals compares, which keeps hash-based sets and maps
     * consistent.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + level
        return result
    }
}
