/*
 * Draws one receipt, picked by index, with its amount in bold, its symbol in a chip and its
 * signature in muted text.
 */
package com.sylanor.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// One entry of the receipts list, shown as a section card titled with the receipt state.
@Composable
internal fun LazyItemScope.ReceiptItemContent(items: List<ReviewReceipt>, index: Int) {
    // The index must be within the list's bounds, or this throws.
    val receipt = items[index]
    SectionCard(receipt.state, Icons.Filled.ReceiptLong) {
        Text(receipt.amount.toString(), fontWeight = FontWeight.Black, fontSize = 22.sp)
        AssistChip(onClick = {}, label = { Text(receipt.symbol) }, leadingIcon = { Text("◎", fontWeight = FontWeight.Black) })
        // A failed or canceled submission stores a null signature, which shows as empty text.
        Text(receipt.signature.orEmpty(), color = MutedInk)
    }
}
