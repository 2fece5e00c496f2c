/*
 * Loads launches without a Loading phase and fills the selection with the first launch only if
 * nothing is selected yet.
 */
package com.sylanor.app

import androidx.compose.runtime.MutableState

internal suspend fun loadLaunchesAndSelectFirst(
    launchesState: MutableState<LoadState<List<LaunchPath>>>,
    selected: MutableState<LaunchPath?>
) {
    launchesState.value = ApiClient.getLaunches()
    val firstLaunch = (launchesState.value as? LoadState.Success)?.value?.firstOrNull()
    // An existing selection is never replaced; if nothing is selected and the load failed or
    // returned no items, the selection stays null.
    if (selected.value == null) selected.value = firstLaunch
}
