/*
 * The three serializable input kinds a UI block can take.
 */
package com.garlador.hvr.model

import kotlinx.serialization.Serializable

@Serializable
enum class UiBlockType {
    Number,
    Select,
    Toggle,
}
