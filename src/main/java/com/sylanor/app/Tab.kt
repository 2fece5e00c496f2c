/*
 * Defines the tabs, each pairing a fixed display label with a Material icon, in declaration order.
 * Each tab maps to a fixed subtitle, except Path, whose subtitle follows the selected launch.
 */
package com.sylanor.app

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Hub
import androidx.compose.material.icons.filled.Radar
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.Route
import androidx.compose.ui.graphics.vector.ImageVector

internal enum class Tab(val label: String, val icon: ImageVector) {
    Radar("Radar", Icons.Default.Radar),
    Path("Path", Icons.Default.Hub),
    Route("Route", Icons.Default.Route),
    Receipts("Receipts", Icons.Default.ReceiptLong);

    fun subtitle(selected: LaunchPath?): String = when (this) {
        Radar -> "Live launch radar"
        // Shows the selected launch's symbol, or "Source path" when the selection is null.
        Path -> selected?.symbol ?: "Source path"
        Route -> "Quote review"
        Receipts -> "Local review receipts"
    }
}
