/*
 * Closed set of route states, so a `when` over them can cover every case without an else branch.
 */
package com.sylanor.app

sealed class RouteState {
    data object Idle : RouteState()
    data object Loading : RouteState()
    data class Quoted(val quote: Quote) : RouteState()
    /**
     * Keeps the quote alongside its prepared swap.
     */
    data class Prepared(val quote: Quote, val prepared: PreparedSwap) : RouteState()
    data class Submitted(val signature: String) : RouteState()
    data class Failed(val message: String) : RouteState()
    data object Canceled : RouteState()
}
