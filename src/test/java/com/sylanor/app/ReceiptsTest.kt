package com.sylanor.app

import androidx.compose.ui.test.onNodeWithText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Receipts after a submitted or a failed swap are covered in RouteTest. */
@RunWith(RobolectricTestRunner::class)
class ReceiptsTest : AppTest() {
    @Test
    fun noReceiptsShowsEmptyTextAndAbout() {
        launch()
        openTab("Receipts")
        compose.onNodeWithText("No saved route receipts yet.").assertExists()
        compose.onNodeWithText("About").assertExists()
    }
}
