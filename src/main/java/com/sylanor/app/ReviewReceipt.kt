/*
 * Immutable value record of one review: token name, symbol, mint, state text, amount and an
 * optional signature.
 */
package com.sylanor.app

data class ReviewReceipt(
    val name: String,
    val symbol: String,
    val mint: String,
    val state: String,
    val amount: Double,
    val signature: String?,
)
