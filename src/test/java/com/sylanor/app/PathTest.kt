package com.sylanor.app

import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PathTest : AppTest() {
    private fun startedUrl(): String? {
        var intent: Intent? = null
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, intent?.action)
        return intent?.dataString
    }

    @Test
    fun pathShowsSelectedLaunchAsTheServerComputedIt() {
        launch()
        waitFor("Harbor Lights")
        compose.onNodeWithText("Harbor Lights").performClick()
        openTab("Path")
        compose.onNodeWithText("Fan token for a harbour", substring = true).assertExists()
        compose.onNodeWithText("Social-only source trail").assertExists()
        compose.onNodeWithText("Missing website").assertExists()
        compose.onNodeWithText("Thin launch copy").assertDoesNotExist()
        compose.onNodeWithText("Festival feed").assertExists()
        compose.onNodeWithText("telegram on t.me · weight 20").assertExists()
        compose.onNodeWithText("Bot score 50").assertExists()
    }

    @Test
    fun sourceLinksHeuristicsAndDexScreenerOpenAndClose() {
        launch()
        waitFor("Tidal Ferns")
        openTab("Path")
        tap("Review source links")
        compose.onNodeWithText("Source Evidence").assertExists()
        compose.onNodeWithText("website · tidalferns.example").assertExists()
        compose.onAllNodesWithContentDescription("Open")[1].performClick()
        assertEquals("https://x.com/tidalferns_example", startedUrl())
        compose.onNodeWithText("Done").performClick()
        compose.onNodeWithText("Source Evidence").assertDoesNotExist()

        tap("What these heuristics mean")
        compose.onNodeWithText("Botprint Heuristics").assertExists()
        compose.onNodeWithText("Understood").performClick()
        compose.onNodeWithText("Botprint Heuristics").assertDoesNotExist()

        tap("Open DexScreener")
        assertEquals("https://dexscreener.com/solana/TiDEfernsMint1111111111111111111111111111111", startedUrl())
    }

    @Test
    fun pathAndRouteShowEmptyPanelWithNoLaunch() {
        launch("[]")
        waitFor("No launches to show.")
        openTab("Path")
        compose.onNodeWithText("Select a launch on the radar first.").assertExists()
        openTab("Route")
        compose.onNodeWithText("Select a launch on the radar first.").assertExists()
    }
}
