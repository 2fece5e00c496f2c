/*
 * Carries a quote's input and output amounts plus its impact text.
 */
package com.sylanor.app

data class Quote(val input: Double, val output: Double, val impact: String)
