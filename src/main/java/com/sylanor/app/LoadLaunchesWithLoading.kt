/*
 * Sets the launch state to Loading and then to the API result, so observers see the loading phase
 * before the outcome.
 */
package com.sylanor.app

import androidx.compose.runtime.MutableState

internal suspend fun loadLaunchesWithLoading(launchesState: MutableState<LoadState<List<LaunchPath>>>) {
    launchesState.value = LoadState.Loading
    launchesState.value = ApiClient.getLaunches()
}
