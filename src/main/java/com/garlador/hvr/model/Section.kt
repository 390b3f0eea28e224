/*
 * A titled section whose shown flag can be switched in place.
 */
package com.garlador.hvr.model

data class Section(val title: String, var shown: Boolean = true)
