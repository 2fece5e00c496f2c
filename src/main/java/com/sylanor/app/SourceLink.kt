/*
 * Immutable value record for a labeled link, holding its type, host and URL as strings.
 */
package com.sylanor.app

data class SourceLink(
    val label: String,
    val type: String,
    val host: String,
    val url: String,
)
