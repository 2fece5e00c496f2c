/*
 * Connects the wallet through the controller and hands the state that connect returns straight to
 * the callback.
 */
package com.sylanor.app

private suspend fun connectWalletAndNotify(onWalletChange: (WalletState) -> Unit, walletController: WalletController) {
    onWalletChange(walletController.connect())
}
