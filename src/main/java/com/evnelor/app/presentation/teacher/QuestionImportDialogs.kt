/*
 * Two dialogs support importing multiple-choice questions from JSON. The preview dialog only
 * displays a QuestionImportValidationResult built elsewhere: its counts, any general error, the
 * per-question errors and then the valid questions. The helper dialog copies a fixed prompt to the
 * clipboard, reports a status message through onCopyToClipboard, and opens a web page in the
 * device's browser. The item composables at the end draw a single error card or a single question
 * card.
 */
package com.evnelor.app.presentation.teacher

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.evnelor.app.core.theme.EvneLorTheme
import com.evnelor.app.core.theme.FASemanticColors
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.QuestionImportItem
import com.evnelor.app.domain.model.QuestionImportValidationResult
import com.evnelor.app.domain.model.QuestionValidationError
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.button.FATextButton

/**
 * The stated rules match the preview: correctOption is a zero-based index, so PairItemCardContent
 * marks the option whose position equals it.
 */
private const val QUESTION_JSON_PROMPT =
    "Write multiple-choice questions as JSON in this form: {\"questions\": [{\"question\": \"...\", " +
        "\"options\": [\"A\", \"B\", \"C\", \"D\"], \"correctOption\": 0}]}. Exactly four options per " +
        "question; correctOption is the zero-based index of the right option. Reply with the JSON only."

/**
 * Preview of a parsed JSON file: counts, the errors per question and the valid questions. Import
 * is offered only when the whole file is valid.
 */
@Composable
fun QuestionImportPreviewDialog(
    result: QuestionImportValidationResult,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Read here in composable scope and passed down, so each item lambda gets the colors without
    // reading the theme itself.
    val semanticColors = EvneLorTheme.semanticColors
    // Numbers follow position in validQuestions, not position in the file. If question 2 of three
    // is invalid, the remaining two show as 1 and 2 while the error card says Question 2.
    val numbered = result.validQuestions.mapIndexed { i, item -> (i + 1) to item }
    // Turning off usePlatformDefaultWidth lets the card take 95% of the screen width instead of
    // the platform's default dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Card(modifier = Modifier.fillMaxWidth(0.95f).fillMaxHeight(0.85f)) {
            Column(modifier = Modifier.padding(FASpacing.md), verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Import Preview", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                    IconButton(onClick = onDismiss) { CloseDialogIcon() }
                }
                // The counts come straight from the result and are not recomputed from the lists
                // shown below.
                Text(
                    "Questions: ${result.totalCount} • Valid: ${result.validCount} • Errors: ${result.errorCount}",
                    style = MaterialTheme.typography.bodyMedium
                )
                result.generalError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium) }
                // The general notice appears only when there is no generalError, so the two
                // messages never show together.
                if (!result.isValid && result.generalError == null) ValidationErrorsNotice(this)
                // weight(1f) confines scrolling to this list and keeps the buttons visible.
                LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                    // Errors are listed first and valid questions after them, as two unkeyed item
                    // runs in one list.
                    items(result.questionErrors.size) { ErrorItemsContentLambda(result.questionErrors)(this, it) }
                    items(numbered.size) { PairItemsContentLambda(numbered, semanticColors)(this, it) }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    FATextButton(onClick = onDismiss) { Text("Cancel") }
                    // Requires isValid as well as at least one valid question, so a file with any
                    // errors cannot be partly imported even when validCount is above zero.
                    FAButton(onClick = onConfirm, enabled = result.isValid && result.validQuestions.isNotEmpty()) {
                        Text("Import ${result.validCount} Questions")
                    }
                }
            }
        }
    }
}

/**
 * Explains the JSON format, shows a sample, copies a prompt for an AI assistant and opens ChatGPT.
 */
@Composable
fun QuestionAiHelperDialog(
    onDismiss: () -> Unit,
    onCopyToClipboard: (String) -> Unit
) {
    // The context is needed to start the browser activity, and the clipboard is used for the copy.
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Remembered only while the dialog is composed, so the format section starts hidden each time
    // the dialog opens.
    var showFormat by remember { mutableStateOf(false) }
    Dialog(onDismissRequest = onDismiss) {
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(FASpacing.md), verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("AI Question Helper", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                    IconButton(onClick = onDismiss) { CloseDialogIcon() }
                }
                Text(
                    "Ask an AI assistant to write your questions in the JSON format below, save the reply as a .json file and upload it here.",
                    style = MaterialTheme.typography.bodyMedium
                )
                FATextButton(onClick = { showFormat = !showFormat }) { Text(if (showFormat) "Hide JSON format" else "Show JSON format") }
                AnimatedVisibility(visible = showFormat) { SampleFormatCard(this) }
                Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                    // The clipboard receives the prompt, while onCopyToClipboard receives only a
                    // status message and not the copied text.
                    FAOutlinedButton(onClick = {
                        clipboard.setText(AnnotatedString(QUESTION_JSON_PROMPT))
                        onCopyToClipboard("Prompt with the JSON format copied")
                    }) { CopyJsonButtonContent(this) }
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that may not
                    // be an Activity.
                    FAButton(onClick = {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://chatgpt.com/")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }) { GoToChatGptButtonContent(this) }
                }
            }
        }
    }
}

/**
 * One bold header with the question number, then one bullet line for each message in e.errors.
 */
@Composable
internal fun ColumnScope.ErrorItemCardContent(e: QuestionValidationError) {
    Column(modifier = Modifier.padding(FASpacing.sm)) {
        Text("Question ${e.questionNumber}", fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelLarge)
        e.errors.forEach { Text("• $it", style = MaterialTheme.typography.bodySmall) }
    }
}

/**
 * Each option's letter is 'A' + index, so index 0 gives A and index 2 gives C. The option whose
 * index equals correctOption gets a check mark, the success color and bold text; if correctOption
 * matches no index, no option is marked.
 */
@Composable
internal fun ColumnScope.PairItemCardContent(i: Int, item: QuestionImportItem, semanticColors: FASemanticColors) {
    Column(modifier = Modifier.padding(FASpacing.sm)) {
        Text("$i. ${item.question}", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
        item.options.forEachIndexed { index, option ->
            val correct = index == item.correctOption
            Text(
                "${'A' + index}. $option" + if (correct) "  ✓" else "",
                style = MaterialTheme.typography.bodySmall,
                color = if (correct) semanticColors.success else MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = if (correct) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}
