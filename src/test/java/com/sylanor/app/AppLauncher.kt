package com.sylanor.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start here, where Robolectric is its host: `mvn test -Dtest=AppLauncher` (not part of
 * the test run). Starts the stand-in API server, opens MainActivity, waits for the radar, prints the
 * texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher : AppTest() {
    @Test
    fun start() {
        launch()
        waitFor("source")
        val texts = compose.onAllNodes(SemanticsMatcher("has text") { true }, useUnmergedTree = true).fetchSemanticsNodes()
        texts.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.forEach { println(it.text) }
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Screen written to target/screen.png")
    }
}
