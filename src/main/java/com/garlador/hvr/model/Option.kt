/*
 * Serializable option pairing a title with an optional level.
 */
package com.garlador.hvr.model

import kotlinx.serialization.Serializable

/**
 * When the level is missing from the input, it decodes to null through its default.
 */
@Serializable
data class Option(val title: String, val level: Int? = null)
