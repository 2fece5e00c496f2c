package com.sylanor.app

import androidx.activity.ComponentActivity
import com.solana.mobilewalletadapter.clientlib.ActivityResultSender
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class CoreTest {
    @Test
    fun base58KeepsLeadingZerosAsOnes() {
        assertEquals("2NEpo7TZRRrLZSi2U", Base58Codec.encode("Hello World!".toByteArray()))
        assertEquals("11233QC4", Base58Codec.encode(byteArrayOf(0, 0, 0x28, 0x7f, 0xb4.toByte(), 0xcd.toByte())))
        assertEquals("111", Base58Codec.encode(ByteArray(3)))
    }

    @Test
    fun walletIsStoredByConnectAndLoadedByTheNextController() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val prefs = activity.getSharedPreferences("wallet", 0)
        val empty = WalletController(ActivityResultSender(activity), prefs).load()
        assertFalse(empty.connected)
        assertEquals("Not connected", empty.shortKey)

        val connected = runBlocking { WalletController(ActivityResultSender(activity), prefs).connect() }
        val loaded = WalletController(ActivityResultSender(activity), prefs).load()
        assertTrue(loaded.connected)
        assertEquals(connected.publicKey, loaded.publicKey)
        assertTrue(loaded.publicKey.length in 43..44)
        assertEquals(loaded.publicKey.take(4) + "..." + loaded.publicKey.takeLast(4), loaded.shortKey)
    }

    @Test
    fun nonSuccessAnswerBecomesErrorWithStatusAndBody() {
        val server = ApiStandIn(LAUNCHES).start()
        try {
            ApiClient.baseUrl = server.baseUrl
            val result = runBlocking { ApiClient.getQuote("NoSuchMint", 1.0, "wallet") }
            assertEquals(LoadState.Error("API 404: {\"error\":\"Unknown token mint NoSuchMint\"}"), result)
        } finally {
            server.stop()
        }
    }
}
