/*
 * Fetches recent launches, buy quotes and prepared buy transactions from a JSON HTTP API and wraps
 * each outcome in LoadState. Each public suspend function moves onto Dispatchers.IO, builds an
 * endpoint path and goes through getJson or postJson into request, which resolves it against the
 * mutable baseUrl. Any thrown exception, whether network, non-2xx status or JSON parsing, is
 * caught by runCatching and becomes LoadState.Error with the exception message or a fixed
 * fallback. parseLaunch and the two JSONArray extensions map response objects into LaunchPath and
 * its nested values.
 */
package com.sylanor.app

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object ApiClient {
    /** The API server's base address; the start and the tests point it at a local server. */
    var baseUrl = BuildConfig.API_URL

    suspend fun getLaunches(): LoadState<List<LaunchPath>> = withContext(Dispatchers.IO) {
        runCatching {
            val json = getJson("/launches?limit=24")
            // A missing "data" array yields an empty Success list, but any element that is not an
            // object makes getJSONObject throw, so the whole call becomes Error.
            val launches = json.optJSONArray("data") ?: JSONArray()
            List(launches.length()) { index -> parseLaunch(launches.getJSONObject(index)) }
        }.fold(
            onSuccess = { LoadState.Success(it) },
            onFailure = { LoadState.Error(it.message ?: "Launch fetch failed") },
        )
    }

    suspend fun getQuote(mint: String, amount: Double, wallet: String): LoadState<Quote> = withContext(Dispatchers.IO) {
        runCatching {
            val json = getJson("/swap/quote?type=buy&amount=$amount&tokenMint=$mint&walletAddress=$wallet")
            // A missing "data" object still gives Success with defaults: for amount 0.5 the result
            // is Quote(0.5, 0.0, "").
            val data = json.optJSONObject("data") ?: JSONObject()
            Quote(
                input = data.optDouble("inputAmount", amount),
                output = data.optDouble("outputAmount", 0.0),
                impact = data.optString("priceImpactPct"),
            )
        }.fold(
            onSuccess = { LoadState.Success(it) },
            onFailure = { LoadState.Error(it.message ?: "Quote unavailable") },
        )
    }

    suspend fun prepareBuy(mint: String, amount: Double, wallet: String): LoadState<PreparedSwap> = withContext(Dispatchers.IO) {
        runCatching {
            val json = postJson("/swap/prepare-buy", JSONObject().put("walletAddress", wallet).put("amount", amount).put("tokenMint", mint))
            // A missing "data" object or "transaction" field gives PreparedSwap(""), reported as
            // Success rather than Error.
            PreparedSwap(json.optJSONObject("data")?.optString("transaction") ?: "")
        }.fold(
            onSuccess = { LoadState.Success(it) },
            onFailure = { LoadState.Error(it.message ?: "Prepare swap failed") },
        )
    }

    /**
     * Absent keys fall back to "" for strings, 0 for ints and false for booleans, except name
     * "Launch", symbol "SOL" and signal "Watch"; a blank icon becomes null.
     */
    private fun parseLaunch(obj: JSONObject): LaunchPath {
        return LaunchPath(
            mint = obj.optString("mint"),
            dexUrl = obj.optString("dexUrl"),
            name = obj.optString("name", "Launch"),
            symbol = obj.optString("symbol", "SOL"),
            icon = obj.optString("icon").ifBlank { null },
            description = obj.optString("description"),
            updatedAt = obj.optString("updatedAt"),
            sourceScore = obj.optInt("sourceScore"),
            botScore = obj.optInt("botScore"),
            signal = obj.optString("signal", "Watch"),
            quoteReady = obj.optBoolean("quoteReady"),
            warningCount = obj.optInt("warningCount"),
            linkTypes = obj.optJSONArray("linkTypes").toStringList(),
            links = obj.optJSONArray("links").toObjectList { item ->
                SourceLink(item.optString("label"), item.optString("type"), item.optString("host"), item.optString("url"))
            },
            warnings = obj.optJSONArray("warnings").toStringList(),
            sourceTrail = obj.optJSONArray("sourceTrail").toObjectList { item ->
                SourceStep(item.optString("title"), item.optString("detail"), item.optInt("weight"))
            },
        )
    }

    private fun getJson(endpoint: String): JSONObject = request(endpoint, "GET", null)

    private fun postJson(endpoint: String, body: JSONObject): JSONObject = request(endpoint, "POST", body)

    /**
     * Blocks the calling thread, which is why every caller runs it inside
     * withContext(Dispatchers.IO); connect and read time out after 20 and 30 seconds.
     */
    private fun request(endpoint: String, method: String, body: JSONObject?): JSONObject {
        val connection = (URL(baseUrl + endpoint).openConnection() as HttpURLConnection).apply {
            requestMethod = method
            connectTimeout = 20000
            readTimeout = 30000
            setRequestProperty("Content-Type", "application/json")
        }
        if (body != null) {
            connection.doOutput = true
            // Kotlin's toByteArray encodes the body as UTF-8, and the body is written before
            // responseCode sends the request.
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        val status = connection.responseCode
        val stream = if (status in 200..299) connection.inputStream else connection.errorStream
        // errorStream can be null, in which case text is empty.
        val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
        // A 404 with body "x" throws "API 404: x", which the caller's runCatching reports as the
        // Error message.
        if (status !in 200..299) throw IllegalStateException("API $status: $text")
        // An empty or non-object body makes JSONObject throw, which also ends as Error.
        return JSONObject(text)
    }
}

// A missing array gives an empty list.
private fun JSONArray?.toStringList(): List<String> = if (this == null) emptyList() else List(length()) { optString(it) }

/**
 * Transforms elements in order; a non-object element makes getJSONObject throw.
 */
private fun <T> JSONArray?.toObjectList(transform: (JSONObject) -> T): List<T> =
    if (this == null) emptyList() else List(length()) { transform(getJSONObject(it)) }
