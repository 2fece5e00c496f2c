package com.sylanor.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RadarTest : AppTest() {
    @Test
    fun radarShowsLaunchesNewestFirstSelectedAndTapSelectsAnother() {
        launch()
        waitFor("Tidal Ferns")
        compose.onNodeWithText("PulsePath").assertExists()
        compose.onNodeWithText("Tidal Ferns").assertIsSelected()
        compose.onNodeWithText("Harbor Lights").assertIsNotSelected().performClick()
        compose.onNodeWithText("Harbor Lights").assertIsSelected()
        openTab("Path")
        // The Path subtitle and the Path card both show the new selection's symbol.
        compose.onAllNodesWithText("HRBR").assertCountEquals(2)
        compose.onNodeWithText("TIDE").assertDoesNotExist()
    }

    @Test
    fun filterHidesLaunchesWithoutQuoteAndShowsThemAgain() {
        launch()
        waitFor("Moon Copy")
        compose.onNodeWithContentDescription("Filter").performClick()
        compose.onNodeWithText("Showing quote-ready launches").assertExists()
        compose.onNodeWithText("Moon Copy").assertDoesNotExist()
        compose.onNodeWithText("Quiet Orchard").assertDoesNotExist()
        compose.onNodeWithText("Harbor Lights").assertExists()
        compose.onNodeWithContentDescription("Filter").performClick()
        compose.onNodeWithText("Moon Copy").assertExists()
    }

    @Test
    fun serverDownShowsErrorAndRetryThenRetryOrRefreshLoads() {
        launch()
        waitFor("Tidal Ferns")
        server.stop()
        compose.onNodeWithContentDescription("Refresh").performClick()
        waitFor("Retry")
        compose.onNodeWithText("Tidal Ferns").assertDoesNotExist()

        startServer()
        compose.onNodeWithText("Retry").performClick()
        waitFor("Tidal Ferns")

        server.stop()
        compose.onNodeWithContentDescription("Refresh").performClick()
        waitFor("Retry")
        startServer()
        compose.onNodeWithContentDescription("Refresh").performClick()
        waitFor("Tidal Ferns")
    }
}
