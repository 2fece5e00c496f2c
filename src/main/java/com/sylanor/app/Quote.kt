package com.sylanor.app

/**
 * Price impact stays a string, shown as received rather than computed.
 */
data class Quote(val inputAmount: Double, val outputAmount: Double, val priceImpactPct: String)
