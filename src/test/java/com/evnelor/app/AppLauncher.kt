package com.evnelor.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry

/**
 * Starts the app as Android would, under Robolectric: FirebaseApp initialised as FirebaseInitProvider does, then
 * MainActivity launched from the manifest's launcher entry. Applies the steps of the system property `steps`
 * (separated by `;`: `click:Text`, `type:Label=value`, `back`, `wait` or `wait:seconds`, `notification:id` for a
 * notification tap) and prints the screen's text after each, with a screenshot in target/screens where Robolectric's
 * native graphics run (-Drobolectric.graphicsMode=NATIVE). Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<EvneLorApp>()
        FirebaseApp.initializeApp(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var scenario = ActivityScenario.launch<Activity>(launch)
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        (listOf("wait:4") + steps).forEachIndexed { index, step ->
            val (verb, argument) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "click" -> find(hasText(argument)).performSemanticsAction(SemanticsActions.OnClick)
                "type" -> argument.split('=', limit = 2).let { (label, value) ->
                    find(hasSetTextAction() and hasText(label)).performTextReplacement(value)
                }
                "back" -> scenario.onActivity { (it as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed() }
                "notification" -> {
                    scenario.close()
                    scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java)
                        .putExtra("notification_id", argument).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                "wait" -> {}
                else -> error("Unknown step: $step")
            }
            settle(if (verb == "wait") argument.toDoubleOrNull() ?: 2.0 else 1.0)
            println("\n== ${index}: $step ==\n" + screenText())
            screenshot(scenario, index)
        }
    }

    /** The first node that matches, once it shows (the screens load and animate). */
    private fun find(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        compose.waitUntil(15_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodes(matcher).onFirst()
    }

    private fun settle(seconds: Double) {
        repeat((seconds * 10).toInt()) {
            Thread.sleep(100)
            compose.mainClock.advanceTimeBy(100)
            compose.waitForIdle()
        }
    }

    private fun screenText(): String {
        val lines = mutableListOf<String>()
        fun walk(node: SemanticsNode, depth: Int) {
            val config = node.config
            val text = listOfNotNull(
                config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" },
                config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
                config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" },
            ).filter { it.isNotBlank() }
            if (text.isNotEmpty()) lines += "  ".repeat(depth) + text.joinToString(" ")
            node.children.forEach { walk(it, if (text.isEmpty()) depth else depth + 1) }
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it, 0) }
        return lines.joinToString("\n")
    }

    private fun screenshot(scenario: ActivityScenario<Activity>, index: Int) {
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) != GraphicsMode.Mode.NATIVE) return
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/screens/step-$index.png").apply { parentFile?.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        }
    }
}
