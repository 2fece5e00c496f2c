/*
 * Reloads the launch list, publishing Loading before the API result, then moves the selection to
 * the first launch of the new list.
 */
package com.sylanor.app

import androidx.compose.runtime.MutableState

internal suspend fun loadLaunchesAndKeepSelection(
    launchesState: MutableState<LoadState<List<LaunchPath>>>,
    selected: MutableState<LaunchPath?>
) {
    launchesState.value = LoadState.Loading
    launchesState.value = ApiClient.getLaunches()
    // A successful non-empty result always replaces the selection with its first item; a failure
    // or an empty list keeps the current selection.
    selected.value = (launchesState.value as? LoadState.Success)?.value?.firstOrNull() ?: selected.value
}
