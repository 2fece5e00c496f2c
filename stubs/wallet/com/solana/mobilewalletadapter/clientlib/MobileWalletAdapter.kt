// Stand-in for the Mobile Wallet Adapter client library and the wallet app it talks to on the
// phone (no registry here serves the library). It holds only what WalletController calls, and the
// "wallet" always approves: its accounts are one Ed25519 key pair of its own, made once per process,
// and it really signs what it is given with that key.
package com.solana.mobilewalletadapter.clientlib

import android.net.Uri
import androidx.activity.ComponentActivity
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.UUID

class ActivityResultSender(val activity: ComponentActivity)

class ConnectionIdentity(val identityUri: Uri, val iconUri: Uri, val identityName: String)

class Blockchain(val name: String)

object Solana {
    val Mainnet = Blockchain("solana:mainnet")
}

class AuthorizedAccount(val publicKey: ByteArray, val accountLabel: String?)

class AuthorizationResult(val authToken: String, val accounts: List<AuthorizedAccount>)

class SignAndSendTransactionsResult(val signatures: Array<ByteArray>)

sealed class TransactionResult<out T> {
    class Success<T>(val payload: T, val authResult: AuthorizationResult) : TransactionResult<T>()
    class Failure(val message: String) : TransactionResult<Nothing>()
    class NoWalletFound(val message: String) : TransactionResult<Nothing>()
}

/** What a session with the wallet offers inside transact. */
class AdapterOperations internal constructor(private val keyPair: KeyPair) {
    /**
     * Signs only; a real wallet also sends them.
     */
    fun signAndSendTransactions(transactions: Array<ByteArray>): SignAndSendTransactionsResult =
        SignAndSendTransactionsResult(Array(transactions.size) { index ->
            Signature.getInstance("Ed25519").run {
                initSign(keyPair.private)
                update(transactions[index])
                sign()
            }
        })
}

class MobileWalletAdapter(val connectionIdentity: ConnectionIdentity) {
    var blockchain: Blockchain = Solana.Mainnet
    var authToken: String? = null

    /**
     * Ignores sender and never fails; the real library opens a wallet app, which may decline.
     */
    suspend fun <T> transact(sender: ActivityResultSender, block: suspend AdapterOperations.() -> T): TransactionResult<T> {
        val token = authToken ?: UUID.randomUUID().toString().also { authToken = it }
        // The X.509 form of an Ed25519 public key ends with its 32 raw bytes.
        val publicKey = walletKey.public.encoded.takeLast(32).toByteArray()
        val payload = AdapterOperations(walletKey).block()
        return TransactionResult.Success(payload, AuthorizationResult(token, listOf(AuthorizedAccount(publicKey, "Stand-in wallet"))))
    }

    private companion object {
        val walletKey: KeyPair by lazy { KeyPairGenerator.getInstance("Ed25519").generateKeyPair() }
    }
}
