/*
 * Requests a quote for the selected mint and current amount, and writes the outcome into the
 * shared route state.
 */
package com.sylanor.app

import androidx.compose.runtime.MutableState

internal suspend fun fetchQuote(
    selected: LaunchPath,
    wallet: WalletState,
    routeState: MutableState<RouteState>,
    amount: MutableState<Double>,
) {
    // Set before the suspending call so the screen shows loading while it runs.
    routeState.value = RouteState.Loading
    routeState.value = when (val result = ApiClient.getQuote(selected.mint, amount.value, wallet.publicKey)) {
        is LoadState.Success -> RouteState.Quoted(result.value)
        is LoadState.Error -> RouteState.Failed(result.message)
        LoadState.Loading -> RouteState.Loading
    }
}
