/*
 * Asks the wallet controller to connect, then reports the resulting state.
 */
package com.sylanor.app

internal suspend fun connectWallet(
    onWalletChange: (WalletState) -> Unit,
    walletController: WalletController,
) {
    onWalletChange(walletController.connect())
}
