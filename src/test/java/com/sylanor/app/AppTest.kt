package com.sylanor.app

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.After
import org.junit.Rule
import standin.ApiStandIn

/** The stand-in API server's made-up launches. */
val LAUNCHES: String get() = File("stubs/api/launches.json").readText()

/** Starts the stand-in API server, points ApiClient at it and opens MainActivity as its launcher would. */
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    lateinit var server: ApiStandIn
    lateinit var scenario: ActivityScenario<MainActivity>

    fun launch(launchesJson: String = LAUNCHES) {
        startServer(launchesJson)
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun startServer(launchesJson: String = LAUNCHES) {
        server = ApiStandIn(launchesJson).start()
        ApiClient.baseUrl = server.baseUrl
    }

    @After
    fun close() {
        scenario.close()
        server.stop()
    }

    fun waitFor(text: String) = compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    fun openTab(label: String) = compose.onNode(hasText(label) and hasClickAction()).performClick()

    /** Taps a control on a scrolling screen (Path, Route). */
    fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()
}
