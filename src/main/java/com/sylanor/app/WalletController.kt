/*
 * Connects a Solana mainnet wallet through the Mobile Wallet Adapter and has it sign and send
 * transactions, persisting the account in SharedPreferences. load only reads what connect stored:
 * the key, the label and the auth token that the adapter restores.
 */
package com.sylanor.app

import android.content.SharedPreferences
import android.net.Uri
import com.solana.mobilewalletadapter.clientlib.ActivityResultSender
import com.solana.mobilewalletadapter.clientlib.ConnectionIdentity
import com.solana.mobilewalletadapter.clientlib.MobileWalletAdapter
import com.solana.mobilewalletadapter.clientlib.Solana
import com.solana.mobilewalletadapter.clientlib.TransactionResult

class WalletController(
    private val sender: ActivityResultSender,
    private val prefs: SharedPreferences,
) {
    private val adapter = MobileWalletAdapter(
        connectionIdentity = ConnectionIdentity(
            identityUri = Uri.parse("https://wallet-app.example"),
            iconUri = Uri.parse("favicon.ico"),
            identityName = "PulsePath"
        )
    ).apply {
        blockchain = Solana.Mainnet
        // Restores the auth token saved by connect. It is read once, when the controller is
        // created, and is null if no wallet was ever connected.
        authToken = prefs.getString(KEY_AUTH_TOKEN, null)
    }

    fun load(): WalletState {
        val publicKey = prefs.getString(KEY_PUBLIC_KEY, null).orEmpty()
        val label = prefs.getString(KEY_ACCOUNT_LABEL, null)
        // A missing or blank stored key gives the default disconnected state, so a stored label
        // alone never counts as connected.
        return if (publicKey.isBlank()) WalletState() else WalletState(publicKey, label, connected = true)
    }

    suspend fun connect(): WalletState {
        // The empty block asks the wallet only for authorization. NoWalletFound and Failure become
        // an error state rather than an exception.
        return when (val result = adapter.transact(sender) { }) {
            is TransactionResult.Success -> {
                val account = result.authResult.accounts.first()
                // Stores the key in the text form that Base58Codec.encode produces, which load
                // returns unchanged.
                val publicKey = Base58Codec.encode(account.publicKey)
                prefs.edit()
                    .putString(KEY_PUBLIC_KEY, publicKey)
                    .putString(KEY_ACCOUNT_LABEL, account.accountLabel)
                    .putString(KEY_AUTH_TOKEN, result.authResult.authToken)
                    .apply()
                WalletState(publicKey, account.accountLabel, connected = true)
            }
            is TransactionResult.NoWalletFound -> WalletState(error = result.message)
            is TransactionResult.Failure -> WalletState(error = result.message)
        }
    }

    suspend fun signAndSendTransaction(transaction: ByteArray): String {
        return when (val result = adapter.transact(sender) {
            signAndSendTransactions(arrayOf(transaction))
        }) {
            is TransactionResult.Success -> {
                // Only one transaction is sent, so its signature is the first one. Failures are
                // thrown through error as IllegalStateException.
                val signature = result.payload.signatures.first()
                Base58Codec.encode(signature)
            }
            is TransactionResult.NoWalletFound -> error(result.message)
            is TransactionResult.Failure -> error(result.message)
        }
    }

    private companion object {
        const val KEY_PUBLIC_KEY = "public_key"
        const val KEY_ACCOUNT_LABEL = "account_label"
        const val KEY_AUTH_TOKEN = "auth_token"
    }
}
