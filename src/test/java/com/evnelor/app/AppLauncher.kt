package com.evnelor.app

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentDialog
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import java.io.File
import java.time.Duration
import kotlin.math.abs
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as Android would, under Robolectric: FirebaseApp initialised as FirebaseInitProvider does, then
 * MainActivity launched from the manifest's launcher entry. Applies the steps of the system property `steps`
 * (separated by `;`: `click:Text or content description`, `toggle:Row label` for a switch or checkbox,
 * `type:Label=value`, `date:yyyy-mm-dd` and `time:hh:mm` in an open date or time picker, `pick:path` for the file a
 * picker or camera hands over, `back`, `wait` or `wait:seconds`, `notification:id` for a notification tap) as a
 * user's taps: on what is in front (an open dialog, sheet or menu), scrolled to, not on disabled controls. Prints the
 * screen's text after each step, with a screenshot in target/screens where Robolectric's native graphics run
 * (-Drobolectric.graphicsMode=NATIVE). Not a test: run it with the README's start command.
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
            println("\n== ${index}: $step ==")
            when (verb) {
                "click" -> platformViews().firstOrNull { (it as? TextView)?.text?.toString() == argument }
                    ?.let { view -> tap(view.isEnabled) { view.performClick() } }
                    ?: tap(find(hasClickAction() and (hasText(argument) or hasContentDescription(argument) or
                        hasAnyDescendant(hasText(argument) or hasContentDescription(argument))), unmerged = true)
                        // the innermost shown control that holds the label (a button's label may stay its own node)
                        .filter { it.size.width * it.size.height > 0 }.minBy { it.size.width * it.size.height })
                "toggle" -> {
                    val toggles = find(isToggleable())
                    tap(find(hasText(argument)).flatMap { label -> toggles.map { label to it } }
                        .minBy { (label, toggle) -> abs(label.boundsInRoot.center.y - toggle.boundsInRoot.center.y) }.second)
                }
                "date" -> argument.split('-').map(String::toInt)
                    .let { (y, m, d) -> (platformDialog() as DatePickerDialog).updateDate(y, m - 1, d) }
                "time" -> argument.split(':').map(String::toInt)
                    .let { (h, m) -> (platformDialog() as TimePickerDialog).updateTime(h, m) }
                "type" -> argument.split('=', limit = 2).let { (label, value) ->
                    node(find(hasSetTextAction() and hasText(label)).first()).performTextReplacement(value)
                }
                "pick" -> scenario.onActivity { pick(it, File(argument)) }
                "back" -> scenario.onActivity { (it as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed() }
                "notification" -> {
                    scenario.close()
                    scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java)
                        .putExtra("notification_id", argument).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                "wait" -> {}
                else -> error("Unknown step: $step")
            }
            settle(if (verb == "wait") argument.toDoubleOrNull() ?: 2.0 else 1.0, looper = verb == "wait")
            println(screenText())
            screenshot(scenario, index)
        }
    }

    /**
     * The nodes that match, once one shows (the screens load and animate, lists scroll to it as a user swipes); where a
     * dialog, sheet or menu is open, only those in it.
     */
    private fun find(matcher: SemanticsMatcher, unmerged: Boolean = false): List<SemanticsNode> {
        val overlay = isDialog() or isPopup()
        fun front(m: SemanticsMatcher) = compose.onAllNodes(
            if (compose.onAllNodes(overlay).fetchSemanticsNodes().isEmpty()) m else m and hasAnyAncestor(overlay), unmerged
        ).fetchSemanticsNodes()
        compose.waitUntil("a node (${matcher.description}) in front (in an open dialog, sheet or menu)", 15_000) {
            front(matcher).isNotEmpty() ||
                front(hasScrollToNodeAction()).any { runCatching { node(it).performScrollToNode(matcher) }.isSuccess }
        }
        return front(matcher)
    }

    private fun node(node: SemanticsNode) = compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id })

    /**
     * A tap: the control's click action, none where it is disabled; on a text field, a finger's touch at its centre
     * (scrolled into view), which reaches what is drawn over the field (a picker's tap area) as on a device.
     */
    private fun tap(node: SemanticsNode) = tap(SemanticsProperties.Disabled !in node.config) {
        if (SemanticsProperties.EditableText in node.config) {
            runCatching { node(node).performScrollTo() }
            node(node).performTouchInput { click() }
        } else node.config[SemanticsActions.OnClick].action?.invoke()
    }

    private fun tap(enabled: Boolean, click: () -> Unit) =
        if (enabled) compose.runOnIdle { click() } else println("(disabled: the tap does nothing)")

    /** An open platform dialog (date and time pickers; Compose's dialogs and sheets are ComponentDialogs): in front. */
    private fun platformDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !is ComponentDialog }

    private fun platformViews(): List<View> {
        fun views(view: View): List<View> = listOf(view) + (view as? ViewGroup)?.children?.flatMap { views(it) }.orEmpty()
        return platformDialog()?.window?.decorView?.let { views(it) }.orEmpty().filter { it.isShown }
    }

    /**
     * Answers the app's next request for a file as Android's camera or picker does: a capture gets the file's bytes
     * written to the output URI the app gave; a pick gets a content URI (name and size included) of a copy in the cache.
     */
    private fun pick(activity: Activity, file: File) {
        val shadow = shadowOf(activity)
        val request = generateSequence { shadow.nextStartedActivityForResult }.firstOrNull {
            it.intent.hasExtra(MediaStore.EXTRA_OUTPUT) || it.intent.action in setOf(Intent.ACTION_GET_CONTENT,
                Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_PICK, MediaStore.ACTION_PICK_IMAGES)
        } ?: error("The app asked for no file")
        @Suppress("DEPRECATION") val output = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)
        val result = if (output != null) {
            activity.contentResolver.openOutputStream(output)!!.use { file.inputStream().use { input -> input.copyTo(it) } }
            null
        } else {
            val copy = file.copyTo(File(activity.cacheDir, "picked/${file.name}"), overwrite = true)
            Intent().setData(FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", copy))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        shadow.callOnActivityResult(request.requestCode, Activity.RESULT_OK, result)
    }

    /** Lets the time pass on the Compose clock, and on the main looper's (the app's own delays) where [looper]. */
    private fun settle(seconds: Double, looper: Boolean) {
        repeat((seconds * 10).toInt()) {
            Thread.sleep(100)
            compose.mainClock.advanceTimeBy(100)
            if (looper) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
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
                config.getOrNull(SemanticsProperties.ToggleableState)?.let { "<$it>" },
            ).filter { it.isNotBlank() }
            if (text.isNotEmpty()) lines += "  ".repeat(depth) + text.joinToString(" ")
            node.children.forEach { walk(it, if (text.isEmpty()) depth else depth + 1) }
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it, 0) }
        platformViews().forEach { view -> (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { lines += it.toString() } }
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
