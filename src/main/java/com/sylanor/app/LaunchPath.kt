/*
 * Holds one launch entry's scores, links, warnings and source trail, and derives a short local
 * clock label from its updatedAt text.
 */
package com.sylanor.app

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

data class LaunchPath(
    val mint: String,
    val dexUrl: String,
    val name: String,
    val symbol: String,
    val icon: String?,
    val description: String,
    val updatedAt: String,
    val sourceScore: Int,
    val botScore: Int,
    val signal: String,
    val quoteReady: Boolean,
    val warningCount: Int,
    val linkTypes: List<String>,
    val links: List<SourceLink>,
    val warnings: List<String>,
    val sourceTrail: List<SourceStep>
) {
    /**
     * Recomputed on every read: updatedAt must parse as an Instant, shown as 24-hour HH:mm in the
     * device's default zone; any parse failure falls back to "recently".
     */
    val updatedLabel: String
        get() = runCatching {
            DateTimeFormatter.ofPattern("HH:mm")
                .withZone(ZoneId.systemDefault())
                .format(Instant.parse(updatedAt))
        }.getOrDefault("recently")
}
