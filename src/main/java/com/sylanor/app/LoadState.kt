/*
 * Tracks a load as in progress, succeeded with a value, or failed with a message.
 */
package com.sylanor.app

sealed class LoadState<out T> {
    data object Loading : LoadState<Nothing>()
    data class Success<T>(val value: T) : LoadState<T>()
    data class Error(val message: String) : LoadState<Nothing>()
}
