// Stand-in for the app's API server, which can't be had here: a small HTTP server on 127.0.0.1
// answering exactly what ApiClient asks. Launches come from raw facts (launches.json beside this
// file); their link types, botprint warnings, scores, signal, source trail and quote readiness are
// computed for each request. Quotes and prepared buys come from a constant-product pool on the
// mint's reserves. Errors are non-2xx answers with a JSON body {"error": "..."}.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.time.Instant
import java.util.Base64
import java.util.Locale
import kotlin.math.floor
import org.json.JSONArray
import org.json.JSONObject

class ApiStandIn(launchesJson: String) {
    private class ApiError(val status: Int, message: String) : Exception(message)

    private val launches = JSONArray(launchesJson).let { array -> List(array.length()) { array.getJSONObject(it) } }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/api"

    init {
        server.createContext("/api/launches") { exchange ->
            answer(exchange) {
                val limit = query(exchange)["limit"]?.toIntOrNull() ?: launches.size
                val newestFirst = launches.sortedByDescending { Instant.parse(it.getString("updatedAt")) }
                JSONObject().put("data", JSONArray(newestFirst.take(limit).map(::describe)))
            }
        }
        server.createContext("/api/swap/quote") { exchange ->
            answer(exchange) {
                val query = query(exchange)
                val mint = query["tokenMint"].orEmpty()
                val amount = query["amount"]?.toDoubleOrNull() ?: 0.0
                val out = tokensOut(mint, amount)
                val impact = amount / (pool(mint).getDouble("solReserve") + amount) * 100
                JSONObject().put("data", JSONObject().put("inputAmount", amount).put("outputAmount", out)
                    .put("priceImpactPct", String.format(Locale.US, "%.2f", impact)))
            }
        }
        server.createContext("/api/swap/prepare-buy") { exchange ->
            answer(exchange) {
                val body = JSONObject(exchange.requestBody.bufferedReader().readText())
                val wallet = body.optString("walletAddress")
                if (wallet.isBlank()) throw ApiError(400, "walletAddress is required")
                val mint = body.optString("tokenMint")
                val amount = body.optDouble("amount", 0.0)
                // 1% slippage below the quoted output.
                val minimumOut = floor(tokensOut(mint, amount) * 0.99 * 1e6) / 1e6
                val lamports = (amount * 1e9).toLong()
                val unsigned = "unsigned buy v1|payer=$wallet|mint=$mint|lamports=$lamports|minOut=$minimumOut".toByteArray()
                JSONObject().put("data", JSONObject().put("transaction", Base64.getEncoder().encodeToString(unsigned)))
            }
        }
    }

    fun start(): ApiStandIn = apply { server.start() }

    fun stop() = server.stop(0)

    private fun pool(mint: String): JSONObject {
        val launch = launches.firstOrNull { it.getString("mint") == mint } ?: throw ApiError(404, "Unknown token mint $mint")
        return launch.optJSONObject("pool") ?: throw ApiError(404, "${launch.getString("symbol")} has no liquidity pool yet")
    }

    /** Constant product: the pool keeps solReserve * tokenReserve, rounded down to 6 decimals. */
    private fun tokensOut(mint: String, amount: Double): Double {
        val pool = pool(mint)
        if (!(amount > 0)) throw ApiError(400, "Amount must be above zero")
        val solReserve = pool.getDouble("solReserve")
        return floor(pool.getDouble("tokenReserve") * amount / (solReserve + amount) * 1e6) / 1e6
    }

    private fun describe(raw: JSONObject): JSONObject {
        val links = raw.optJSONArray("links") ?: JSONArray()
        val described = List(links.length()) { index ->
            val link = links.getJSONObject(index)
            val host = URI(link.getString("url")).host.removePrefix("www.")
            val type = when (host) {
                "x.com", "twitter.com" -> "x"
                "t.me", "telegram.me" -> "telegram"
                "discord.gg", "discord.com" -> "discord"
                else -> "website"
            }
            JSONObject().put("label", link.getString("label")).put("url", link.getString("url")).put("host", host).put("type", type)
        }
        val types = described.map { it.getString("type") }.distinct()
        val warnings = listOfNotNull(
            "Thin launch copy".takeIf { raw.optString("description").trim().length < 40 },
            "Social-only source trail".takeIf { types.isNotEmpty() && "website" !in types },
            "Missing website".takeIf { "website" !in types },
            "Single-platform evidence".takeIf { types.size <= 1 },
        )
        val trail = described.map { link ->
            val weight = if (link.getString("type") == "website") 40 else 20
            JSONObject().put("title", link.getString("label")).put("detail", "${link.getString("type")} on ${link.getString("host")}").put("weight", weight)
        }
        val sourceScore = minOf(100, trail.sumOf { it.getInt("weight") })
        val botScore = 25 * warnings.size
        val signal = when {
            botScore >= 75 -> "Risky"
            sourceScore >= 60 && botScore == 0 -> "Strong"
            else -> "Watch"
        }
        return JSONObject(raw.toString()).apply {
            remove("pool")
            put("links", JSONArray(described))
            put("linkTypes", JSONArray(types))
            put("warnings", JSONArray(warnings))
            put("warningCount", warnings.size)
            put("botScore", botScore)
            put("sourceScore", sourceScore)
            put("signal", signal)
            put("sourceTrail", JSONArray(trail))
            put("quoteReady", raw.has("pool"))
        }
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }

    private fun answer(exchange: HttpExchange, handle: () -> JSONObject) {
        val (status, body) = try {
            200 to handle()
        } catch (error: ApiError) {
            error.status to JSONObject().put("error", error.message)
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
