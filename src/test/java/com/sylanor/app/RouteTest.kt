package com.sylanor.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteTest : AppTest() {
    private fun openRoute(name: String = "Tidal Ferns") {
        launch()
        waitFor(name)
        compose.onNodeWithText(name).performClick()
        openTab("Route")
    }

    private fun quote(amount: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(amount)
        tap("Get quote")
    }

    @Test
    fun connectShowsShortKeyThatSurvivesRecreation() {
        openRoute()
        tap("Connect")
        waitFor("...")
        val shortKey = compose.onNodeWithText("...", substring = true).fetchSemanticsNode().config[SemanticsProperties.Text].single().text
        scenario.recreate()
        waitFor("Tidal Ferns")
        openTab("Route")
        compose.onNodeWithText(shortKey).assertExists()
    }

    @Test
    fun quoteShowsTheServersAmountsForTheTypedAmountAndOnlyForItsLaunch() {
        openRoute()
        quote("1")
        waitFor("Receive")
        compose.onNodeWithText("Pay 1.0 SOL").assertExists()
        compose.onNodeWithText("Receive 10000.0 TIDE").assertExists()
        compose.onNodeWithText("Price impact 1.00%").assertExists()
        openTab("Radar")
        tap("Harbor Lights")
        openTab("Route")
        compose.onNodeWithText("Enter an amount and get a quote.").assertExists()
        // Refresh selects the first launch again, which also leaves Harbor Lights' quote behind.
        quote("1")
        waitFor("Receive")
        compose.onNodeWithContentDescription("Refresh").performClick()
        waitFor("Enter an amount and get a quote.")
    }

    @Test
    fun prepareNeedsWalletAndQuoteThenSubmitsAndRecordsReceipt() {
        openRoute()
        tap("Prepare and approve in wallet")
        compose.onNodeWithText("Connect a wallet before preparing a transaction.").assertExists()
        tap("Connect")
        waitFor("Stand-in wallet")
        tap("Prepare and approve in wallet")
        compose.onNodeWithText("Get a quote before preparing a transaction.").assertExists()
        quote("0.5")
        waitFor("Receive")
        tap("Prepare and approve in wallet")
        waitFor("Submitted")
        // Base58 of a 64-byte signature is 86 to 88 characters long.
        val base58Signature = SemanticsMatcher("a signature") { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { Regex("[1-9A-HJ-NP-Za-km-z]{86,88}").matches(it.text) } == true
        }
        val signature = compose.onNode(base58Signature).fetchSemanticsNode().config[SemanticsProperties.Text].single().text
        openTab("Receipts")
        compose.onNodeWithText("Tidal Ferns TIDE").assertExists()
        compose.onNodeWithText("0.5 SOL").assertExists()
        compose.onNodeWithText(signature).assertExists()
    }

    @Test
    fun refusedQuoteShowsTheServersMessage() {
        openRoute("Moon Copy")
        quote("1")
        waitFor("MCPY has no liquidity pool yet")
    }

    @Test
    fun undecodableTransactionFailsAndRecordsReceiptWithoutSignature() {
        openRoute()
        tap("Connect")
        waitFor("Stand-in wallet")
        quote("1")
        waitFor("Receive")
        val prepare = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        prepare.createContext("/api/swap/prepare-buy") { exchange ->
            val body = """{"data":{"transaction":"not base64!"}}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        prepare.start()
        try {
            ApiClient.baseUrl = "http://127.0.0.1:${prepare.address.port}/api"
            tap("Prepare and approve in wallet")
            waitFor("bad base-64")
        } finally {
            prepare.stop(0)
        }
        openTab("Receipts")
        compose.onNodeWithText("Canceled or failed").assertExists()
        compose.onNodeWithText("No submitted signature").assertExists()
    }
}
