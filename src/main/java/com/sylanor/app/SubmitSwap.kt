/*
 * Prepares, signs and sends a buy for the selected path, writing each stage into the shared route
 * state. A connected wallet and an existing quote are required, or it fails at once. Once the
 * server prepares the transaction, the wallet controller signs and sends it. A success or a
 * signing error both produce a receipt, while early exits and prepare errors produce none.
 */
package com.sylanor.app

import android.util.Base64
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun submitSwap(
    wallet: WalletState,
    selected: LaunchPath,
    walletController: WalletController,
    onReceipt: (ReviewReceipt) -> Unit,
    routeState: MutableState<RouteState>,
    amount: MutableState<Double>,
) {
    // A Prepared state still carries its quote, so pressing again after preparing reuses that
    // quote.
    val existingQuote = (routeState.value as? RouteState.Quoted)?.quote
        ?: (routeState.value as? RouteState.Prepared)?.quote
    if (!wallet.connected) {
        routeState.value = RouteState.Failed("Connect a wallet before preparing a transaction.")
        return
    }
    if (existingQuote == null) {
        routeState.value = RouteState.Failed("Get a quote before preparing a transaction.")
        return
    }
    routeState.value = RouteState.Loading
    // Read once, so the receipt records the amount that was prepared and sent.
    val preparedAmount = amount.value
    val prepared = ApiClient.prepareBuy(selected.mint, preparedAmount, wallet.publicKey)
    val transaction = when (prepared) {
        is LoadState.Success -> prepared.value
        is LoadState.Error -> {
            routeState.value = RouteState.Failed(prepared.message)
            return
        }
        LoadState.Loading -> {
            routeState.value = RouteState.Loading
            return
        }
    }
    routeState.value = RouteState.Prepared(existingQuote, transaction)
    try {
        // A decoding error lands in the catch below and is recorded as a failed submission.
        val unsignedTransaction = Base64.decode(transaction.transaction, Base64.DEFAULT)
        val signature = walletController.signAndSendTransaction(unsignedTransaction)
        routeState.value = RouteState.Submitted(signature)
        onReceipt(ReviewReceipt(selected.name, selected.symbol, selected.mint, "Submitted", preparedAmount, signature))
    } catch (error: Throwable) {
        // A cancelled coroutine (the screen has left) records nothing.
        if (error is CancellationException) throw error
        // A message that contains "cancel" in any case, such as "User canceled", maps to Canceled.
        // Any other error shows its own message, or a default if the message is blank.
        routeState.value = if (error.message.orEmpty().contains("cancel", ignoreCase = true)) {
            RouteState.Canceled
        } else {
            RouteState.Failed(error.message.orEmpty().ifBlank { "Wallet submission failed." })
        }
        onReceipt(ReviewReceipt(selected.name, selected.symbol, selected.mint, "Canceled or failed", preparedAmount, null))
    }
}
