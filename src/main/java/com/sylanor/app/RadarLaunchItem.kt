/*
 * Composes one row of the launch list. For the given index it reads the launch, decides by mint
 * whether it is the selected one, and shows it with LaunchRow. The click handler that calls
 * onSelect is kept in the composer's remembered slot and rebuilt only on first use or when
 * onSelect or the item changes. Before any of that, the caller's change bits for scope and index
 * are filled in, and they decide whether the body runs or the group is skipped.
 */
package com.sylanor.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class RadarLaunchItem(
    private val items: List<LaunchPath>,
    private val selected: LaunchPath?,
    private val onSelect: (LaunchPath) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma")
        // Starts from the caller's bits; a field whose bits are unset is filled by asking the
        // composer, with one bit for changed and another for unchanged.
        var dirty = changed
        if ((changed and 0b0110) == 0) {
            dirty = dirty or if (composer.changed(scope)) 0b0100 else 0b0010
        }
        if ((changed and 0b00110000) == 0) {
            dirty = dirty or if (composer.changed(index)) 0b0010_0000 else 0b0001_0000
        }
        // The body is skipped only when the masked bits equal 0b10010010. Example: changed = 0
        // with scope and index both unchanged gives dirty = 0b0001_0010, which is not equal to
        // that pattern, so the row is still composed.
        if (composer.shouldExecute((dirty and 0b10010011) != 0b10010010, dirty and 0b0001)) {
            if (isTraceInProgress()) traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            val item = items[index]
            // This group is opened only on the executing path and must be closed by
            // endReplaceGroup before tracing ends.
            composer.startReplaceGroup(905532082);sourceInformation(composer, "CN(launch)*261@11089L20,261@11030L80:MainActivity.kt#ntfsku")
            // Matching by mint means a different LaunchPath instance with the same mint still
            // shows as selected.
            val isSelected = selected?.mint == item.mint
            sourceInformationMarkerStart(composer, 860496533, "CC(remember):MainActivity.kt#9igjgp")
            // Composer.Empty here means nothing is remembered yet, which forces a new handler to
            // be built.
            val cached = composer.rememberedValue()
            // Reuse the click handler unless the callback or the launch changed
            val onClick = if (composer.changed(onSelect) or composer.changedInstance(item) || cached == Composer.Empty) {
                // Captures this row's item, so a click selects exactly this launch.
                val value = { onSelect(item) }
                composer.updateRememberedValue(value)
                value
            } else cached
            sourceInformationMarkerEnd(composer)
            (@Composable { LaunchRow(item, isSelected, onClick as () -> Unit) } as (Composer, Int) -> Unit)(composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        } else composer.skipToGroupEnd()
    }
}
