/*
 * Holds the Base64 transaction text that submitSwap decodes before signing.
 */
package com.sylanor.app

data class PreparedSwap(val transaction: String)
