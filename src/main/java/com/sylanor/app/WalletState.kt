/*
 * Holds wallet display state. shortKey shortens keys longer than 12 characters to their first and
 * last four.
 */
package com.sylanor.app

data class WalletState(
    val publicKey: String = "",
    val accountLabel: String? = null,
    val connected: Boolean = false,
    val error: String? = null,
) {
    val shortKey: String
        get() = if (publicKey.length > 12) publicKey.take(4) + "..." + publicKey.takeLast(4) else publicKey.ifBlank { "Not connected" }
}
