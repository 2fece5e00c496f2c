/*
 * Draws the body of a receipt card in three lines. The first shows name and symbol in semibold,
 * the second the amount followed by SOL in the muted colour. The third shows the signature in deep
 * teal on one line, clipped with a middle ellipsis. When there is no signature, a fixed fallback
 * text appears in amber instead.
 */
package com.sylanor.app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

internal class ReceiptSectionContent(
    private val receipt: ReviewReceipt
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        sourceInformation(composer, "C526@24755L75,527@24851L44,528@24916L165:MainActivity.kt#ntfsku")
        // Only bits 0 and 4 of changed are checked: changed = 16 matches and the group is skipped,
        // while changed = 0 or 17 runs the body.
        if (composer.shouldExecute((changed and 0b0001_0001) != 16, changed and 0b0001)) {
            // Tracing starts and ends only while a trace is in progress, so the pair always
            // matches.
            if (isTraceInProgress()) traceEventStart(1240166930, changed, -1, "com.sylanor.app.ReceiptsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:526)")
            (@Composable { Text(text = "${receipt.name} ${receipt.symbol}", fontWeight = FontWeight.SemiBold) } as (Composer, Int) -> Unit)(composer, 0)
            (@Composable { Text(text = "${receipt.amount} SOL", color = Muted) } as (Composer, Int) -> Unit)(composer, 0)
            (@Composable { Text(text = receipt.signature ?: "No submitted signature", color = if (receipt.signature != null) DeepTeal else Amber, maxLines = 1, overflow = TextOverflow.MiddleEllipsis) } as (Composer, Int) -> Unit)(composer, 0)
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
