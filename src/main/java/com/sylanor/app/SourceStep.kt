/*
 * Immutable value record of one titled step with detail text and an integer weight.
 */
package com.sylanor.app

data class SourceStep(
    val title: String,
    val detail: String,
    val weight: Int,
)
