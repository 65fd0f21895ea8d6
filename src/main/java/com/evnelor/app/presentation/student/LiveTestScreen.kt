/*
 * Renders a timed test that shows one question at a time. All data comes from LiveTestViewModel's
 * uiState flow, and every user action goes back to the view model: init, selectOption,
 * previousQuestion and nextQuestion, submitTest, clearError and consumeAutoSubmitSuccess. Three
 * remembered flags sit on top of that state: the submit dialog, error-dialog dismissal and the
 * one-time move to the result screen. Once state.isSubmitted turns true, the back handler switches
 * off, any auto-submit message is shown as a toast, and the result screen opens once. The body
 * shows one of four views: skeleton, full-screen error, empty state or the question view.
 */
package com.evnelor.app.presentation.student

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.theme.EvneLorTheme
import com.evnelor.app.core.theme.interFontFamily
import com.evnelor.app.core.theme.notoSansDevanagariFontFamily
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.card.FAOutlinedCard
import com.evnelor.app.presentation.components.dialog.FAAlertDialog
import com.evnelor.app.presentation.components.skeleton.LiveTestScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState
import java.util.Locale

// --- Hindi Devanagari Language Matcher ---
private fun isHindiText(text: String): Boolean =
    text.any { it.code in 0x0900..0x097F }

/**
 * Live Test Screen — timed question view with back-press interception, a submit confirmation dialog,
 * auto-submit success toasts, error dialogs and Devanagari font support for Hindi text.
 */
@Composable
fun LiveTestScreen(
    testId: String,
    onNavigateBack: () -> Unit,
    onNavigateToResult: (testId: String) -> Unit,
    viewModel: LiveTestViewModel = hiltViewModel()
) {
    // Because state is a delegated local, every lambda below reads the latest value when it is
    // invoked, not the value from the composition that created it, so the isSubmitting checks in
    // click handlers see the current flag.
    val state by viewModel.uiState.collectAsState()
    // Only used to show the auto-submit toast.
    val context = LocalContext.current

    // Modal state tracking
    var showSubmitDialog by remember { mutableStateOf(false) }
    // Becomes true when the user closes the error dialog and is reset to false by the effect keyed
    // on errorMessage, so each new non-null message can open the dialog again.
    var hasDismissedError by remember { mutableStateOf(false) }
    // Set once the result screen has been opened, so later runs of the submission effect do not
    // open it again.
    var hasNavigatedToResult by remember { mutableStateOf(false) }

    // With no questions on screen (load error or empty test) there is nothing to submit, so back
    // leaves the screen.
    val leaveOrConfirm: () -> Unit = { if (state.questions.isEmpty()) onNavigateBack() else showSubmitDialog = true }

    // Back Button Intercept: Prevent back bypass while active
    BackHandler(enabled = !state.isSubmitted) {
        // Reads state.questions at press time, so the same handler leaves the screen while loading
        // or empty and asks for confirmation once questions are shown.
        leaveOrConfirm()
    }

    // Load test on startup
    LaunchedEffect(testId) {
        // Runs again only if testId changes; the full-screen error's Retry calls init directly for
        // a fresh attempt.
        viewModel.init(testId)
    }

    // Handle automatic submission success feedback and transition
    LaunchedEffect(state.isSubmitted, state.autoSubmitSuccessMessage) {
        // The effect is keyed on both values, so it reruns when either one changes. Navigation to
        // the result runs once while submitted, whether or not a message exists.
        if (state.isSubmitted) {
            // Blank or null messages are skipped. The toast shows the captured msg, so it does not
            // depend on what consumeAutoSubmitSuccess does to the state.
            state.autoSubmitSuccessMessage?.takeIf { it.isNotBlank() }?.let { msg ->
                viewModel.consumeAutoSubmitSuccess()
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
            // Any later change to the message while still submitted reruns this effect; the flag
            // keeps onNavigateToResult to a single call for the screen's lifetime.
            if (!hasNavigatedToResult) {
                hasNavigatedToResult = true
                onNavigateToResult(testId)
            }
        }
    }

    // ---- Manual Submission Confirmation Dialog ----
    if (showSubmitDialog) {
        // Clamped so the count never goes negative; for example, 7 answered of 10 gives 3
        // unanswered, and 11 of 10 gives 0 instead of -1.
        val unanswered = (state.totalCount - state.answeredCount).coerceAtLeast(0)
        val msg = "You have answered ${state.answeredCount} of ${state.totalCount} questions " +
                "($unanswered unanswered). Once submitted, your answers will be finalized and evaluated."
        // While a submission is running, all three close paths ignore the tap, so the dialog
        // cannot vanish mid-submit.
        FAAlertDialog(
            onDismissRequest = { if (!state.isSubmitting) showSubmitDialog = false },
            title = "Submit Assessment?",
            message = msg,
            confirmText = if (state.isSubmitting) "Submitting..." else "Confirm Submit",
            onConfirm = {
                if (!state.isSubmitting) {
                    // The dialog closes before submitting, so a failed submission is reported by
                    // the error dialog below instead of this one.
                    showSubmitDialog = false
                    viewModel.submitTest()
                }
            },
            dismissLabel = "Continue Test",
            onDismiss = { if (!state.isSubmitting) showSubmitDialog = false }
        )
    }

    // Error dialog shown while questions are loaded, until the user dismisses it
    LaunchedEffect(state.errorMessage) {
        // The effect runs after composition, so after an earlier dismissal a new error's dialog
        // appears from the next recomposition onward.
        if (state.errorMessage != null) {
            hasDismissedError = false
        }
    }
    
    // Limited to screens with questions; with no questions the same message is shown by the
    // full-screen FAErrorState in the body instead.
    if (state.errorMessage != null && state.questions.isNotEmpty() && !hasDismissedError) {
        FAAlertDialog(
            onDismissRequest = { hasDismissedError = true; viewModel.clearError() },
            title = when {
                // The title is chosen by case-insensitive keywords; for example, "Submission
                // window closed" matches "window" and gets "Submission Failed", while "Network
                // timeout" gets "Assessment Notice".
                state.errorMessage?.contains("submit", ignoreCase = true) == true ||
                state.errorMessage?.contains("window", ignoreCase = true) == true ||
                state.errorMessage?.contains("attempt", ignoreCase = true) == true -> "Submission Failed"
                else -> "Assessment Notice"
            },
            message = state.errorMessage ?: "Failed to process assessment. Please check your network and try again.",
            // Only an error from a submission offers to retry it; any other error is acknowledged,
            // so its confirm button never submits the test.
            confirmText = if (!state.isSubmitFailed) "OK" else if (state.isSubmitting) "Retrying..." else "Retry Submit",
            onConfirm = {
                if (!state.isSubmitFailed) {
                    // A non-submission error is acknowledged the same way as Dismiss: the dialog
                    // is hidden and the message is cleared in the view model.
                    hasDismissedError = true
                    viewModel.clearError()
                } else if (!state.isSubmitting) {
                    // Retry leaves hasDismissedError unchanged, so the dialog stays open and shows
                    // "Retrying..." while isSubmitting is true.
                    viewModel.submitTest()
                }
            },
            dismissLabel = "Dismiss",
            onDismiss = { hasDismissedError = true; viewModel.clearError() }
        )
    }

    // Compute timer display and dynamic badge color
    val timerStr = String.format(Locale.US, "%02d:%02d", state.remainingSeconds / 60, state.remainingSeconds % 60)
    // For example, 125 seconds gives "02:05" with WARNING, exactly 60 gives WARNING, 59 gives
    // ERROR and 301 gives INFO. Locale.US keeps the digits Western whatever the device locale.
    val timerBadgeType = when {
        state.remainingSeconds < 60L -> FABadgeType.ERROR     // Under a minute left
        state.remainingSeconds <= 300L -> FABadgeType.WARNING // Five minutes or less left
        else -> FABadgeType.INFO
    }

    // Once questions are shown, the top bar back arrow and Submit button both open the
    // confirmation dialog instead of navigating away or submitting directly.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = state.test?.title ?: "Live Assessment",
                onNavigateBack = leaveOrConfirm,
                subtitle = "Assessment in progress",
                actions = {
                    // Compact timer chip
                    FABadge(
                        text = "⏱️ $timerStr",
                        type = timerBadgeType
                    )
                    Spacer(Modifier.width(FASpacing.sm))
                    TextButton(
                        onClick = { showSubmitDialog = true },
                        enabled = !state.isSubmitting
                    ) {
                        // The top-bar Submit only opens the confirmation dialog, and it is
                        // disabled while a submission is in progress.
                        Text(
                            text = if (state.isSubmitting) "Submitting..." else "Submit",
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.error,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            )
        },
        bottomBar = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = 2.dp,
                shadowElevation = 8.dp
            ) {
                // Question navigation
                Row(
                    modifier = Modifier.fillMaxWidth().padding(FASpacing.md),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Disabled on the first question, since index 0 has nothing before it.
                    TextButton(
                        onClick = { viewModel.previousQuestion() },
                        enabled = state.currentQuestionIndex > 0
                    ) {
                        Text(text = "Previous")
                    }
                    // On the last question, Next is replaced by Submit; for example, with
                    // totalCount 10, index 9 shows Submit and index 8 shows Next.
                    if (state.currentQuestionIndex < state.totalCount - 1) {
                        TextButton(onClick = { viewModel.nextQuestion() }) {
                            Text(text = "Next")
                        }
                    } else {
                        TextButton(
                            onClick = { showSubmitDialog = true },
                            enabled = !state.isSubmitting
                        ) {
                            Text(text = "Submit")
                        }
                    }
                }
            }
        }
    ) { padding ->
        when {
            // Branch order matters. A reload while questions are already shown keeps the question
            // view instead of the skeleton, and an error with questions present falls through to
            // the question view with the dialog and inline card.
            state.isLoading && state.questions.isEmpty() -> {
                LiveTestScreenSkeleton(modifier = Modifier.fillMaxSize().padding(padding))
            }
            state.errorMessage != null && state.questions.isEmpty() -> {
                // Retry reruns the whole load through init, because no questions exist to keep.
                FAErrorState(
                    message = state.errorMessage ?: "Failed to load assessment",
                    onRetry = { viewModel.init(testId) },
                    modifier = Modifier.fillMaxSize().padding(padding)
                )
            }
            // Reached when loading finished without an error but the test has no questions.
            state.questions.isEmpty() -> {
                FAEmptyState(
                    title = "No Questions Available",
                    message = "There are no questions configured for this assessment.",
                    modifier = Modifier.fillMaxSize().padding(padding)
                )
            }
            else -> {
                // If the list is non-empty but currentQuestion is null, the content area is left
                // blank for this composition.
                val currentQuestion = state.currentQuestion ?: return@Scaffold
                // Answers are stored as question id to option index; null means the current
                // question is unanswered.
                val selectedIndex = state.selectedAnswers[currentQuestion.id]
                
                // isHindiText is true if any character is in the Devanagari block (U+0900–U+097F),
                // so a single Devanagari character switches the whole text to the Devanagari font.
                val questionHindi = isHindiText(currentQuestion.questionText)
                val qFont = if (questionHindi) notoSansDevanagariFontFamily else interFontFamily

                // Scaffold padding is applied before scrolling, so content scrolls between the top
                // and bottom bars and long questions stay reachable.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .padding(horizontal = FASpacing.md)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.md),
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(FASpacing.xs))

                    // ---- Inline Error Card ----
                    if (state.errorMessage != null) {
                        // Shown whenever errorMessage is non-null, in addition to the dialog. Its
                        // button calls submitTest for any error kind and is guarded only by
                        // isSubmitting.
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = FAShapes.card,
                            color = MaterialTheme.colorScheme.errorContainer
                        ) {
                            Row(
                                modifier = Modifier.padding(16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Weighting the message side lets the Retry button keep its
                                // natural width, while the message wraps to at most two lines with
                                // an ellipsis.
                                Row(
                                    modifier = Modifier.weight(1f),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = "🛑",
                                        fontSize = 20.sp,
                                        modifier = Modifier.padding(end = 8.dp)
                                    )
                                    Column {
                                        Text(
                                            text = "Submission Failed",
                                            style = MaterialTheme.typography.labelMedium,
                                            fontWeight = FontWeight.Bold,
                                            color = MaterialTheme.colorScheme.onErrorContainer
                                        )
                                        Text(
                                            text = state.errorMessage ?: "Network connection issue occurred.",
                                            style = MaterialTheme.typography.bodySmall,
                                            color = MaterialTheme.colorScheme.onErrorContainer,
                                            maxLines = 2,
                                            overflow = TextOverflow.Ellipsis
                                        )
                                    }
                                }
                                
                                // The isSubmitting check ignores taps while a submission is
                                // already running.
                                FAButton(
                                    onClick = { if (!state.isSubmitting) viewModel.submitTest() }
                                ) {
                                    Text(text = if (state.isSubmitting) "Retrying..." else "Retry")
                                }
                            }
                        }
                    }

                    // Question counter & answered count
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The index is zero-based, so it is shown plus one; index 0 of 10 reads
                        // "Question 1 of 10".
                        Text(
                            text = "Question ${state.currentQuestionIndex + 1} of ${state.totalCount}",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.primary
                        )
                        // This counts answers, unlike the progress bar, which tracks position.
                        FABadge(
                            text = "Answered: ${state.answeredCount}/${state.totalCount}",
                            type = FABadgeType.NEUTRAL
                        )
                    }

                    // Progress reflects the current position, not answers; for example, question 3
                    // of 10 gives 0.3 even if nothing is answered yet.
                    LinearProgressIndicator(
                        progress = { (state.currentQuestionIndex + 1).toFloat() / state.totalCount },
                        modifier = Modifier.fillMaxWidth().height(6.dp),
                        color = MaterialTheme.colorScheme.primary,
                        trackColor = MaterialTheme.colorScheme.surfaceVariant
                    )

                    // Submit button placed above the question card
                    FAButton(
                        onClick = { showSubmitDialog = true },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = EvneLorTheme.semanticColors.success,
                            contentColor = Color.White
                        )
                    ) {
                        // A white circle with a check mark drawn in the success color, placed
                        // before the button label.
                        Box(
                            modifier = Modifier.size(24.dp).clip(CircleShape).background(Color.White),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "✓",
                                color = EvneLorTheme.semanticColors.success,
                                style = MaterialTheme.typography.labelSmall,
                                fontWeight = FontWeight.ExtraBold
                            )
                        }
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = "Submit Assessment Manually",
                            fontWeight = FontWeight.Bold
                        )
                    }

                    // Question Display Card
                    FACard(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // qFont was chosen from the question text alone, so the option texts below
                        // choose their own fonts separately.
                        Text(
                            text = currentQuestion.questionText,
                            style = MaterialTheme.typography.bodyLarge,
                            fontFamily = qFont,
                            fontWeight = FontWeight.SemiBold,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }

                    // Options Selection Card List
                    val letters = listOf("A", "B", "C", "D")
                    
                    // Each option's position in the list is the index stored as its answer, so
                    // isSelected compares the stored index with idx.
                    currentQuestion.options.forEachIndexed { idx, option ->
                        val isSelected = selectedIndex != null && selectedIndex == idx
                        
                        // Checked per option, so a question and its options can use different
                        // fonts.
                        val optionIsHindi = isHindiText(option)
                        val oFont = if (optionIsHindi) notoSansDevanagariFontFamily else interFontFamily

                        // The whole card is the tap target. Tapping records idx for this question
                        // through selectOption; the highlight follows from selectedAnswers on the
                        // next state emission.
                        FAOutlinedCard(
                            modifier = Modifier.fillMaxWidth().clickable {
                                viewModel.selectOption(currentQuestion.id, idx)
                            }
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Letter prefix box
                                Box(
                                    modifier = Modifier
                                        .size(32.dp)
                                        .clip(CircleShape)
                                        .background(
                                            if (isSelected) MaterialTheme.colorScheme.primary
                                            else MaterialTheme.colorScheme.primaryContainer
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Only four letters exist; a fifth option at idx 4 is labelled
                                    // "O4", a sixth "O5", and so on.
                                    Text(
                                        text = letters.getOrElse(idx) { "O$idx" },
                                        style = MaterialTheme.typography.labelMedium,
                                        color = if (isSelected) MaterialTheme.colorScheme.onPrimary
                                        else MaterialTheme.colorScheme.onPrimaryContainer,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                                
                                Spacer(Modifier.width(12.dp))
                                
                                // Option text
                                Text(
                                    text = option,
                                    style = MaterialTheme.typography.bodyMedium,
                                    fontFamily = oFont,
                                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                                    color = MaterialTheme.colorScheme.onSurface,
                                    modifier = Modifier.weight(1f)
                                )
                            }
                        }
                    }

                    // Leaves extra space after the last option at the end of the scroll.
                    Spacer(Modifier.height(FASpacing.xl))
                }
            }
        }
    }
}
