/*
 * Builds the screen for creating or editing a test and connects it to CreateEditTestViewModel. It
 * reads a picked file as UTF-8 text into the view model, goes back once saving succeeds, scrolls
 * to and focuses a newly added question, and shows the import-preview and helper dialogs. The list
 * state, focus requesters, pending focus id and picker flag are created here and passed to
 * CreateEditTestScreenBody. viewModel.init runs whenever testId or initialBatchId changes.
 * showDateTimePicker opens a date dialog, then a time dialog, and returns the picked moment as
 * epoch millis in Asia/Kolkata time.
 */
package com.evnelor.app.presentation.teacher

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.presentation.components.bar.FATopAppBar
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

@Composable
fun CreateEditTestScreen(
    testId: String,
    initialBatchId: String = "",
    onNavigateBack: () -> Unit,
    viewModel: CreateEditTestViewModel = hiltViewModel()
) {
    // The State holder itself is passed to the body, so the body can read the current value
    // itself.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val pickerHost = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // The count is seeded from the first composition, so the question-count effect reacts only to
    // later growth.
    var lastQuestionCount by remember { mutableIntStateOf(uiState.questions.size) }
    val pendingFocusQuestionIdState = remember { mutableStateOf<String?>(null) }
    var pendingFocusQuestionId by pendingFocusQuestionIdState
    val questionFocusRequesters = remember { mutableStateMapOf<String, QuestionFocusRequesters>() }
    // The formatter uses a US locale and the Asia/Kolkata zone, so shown times match the zone used
    // by showDateTimePicker.
    val dateTimeFormatter = remember {
        SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        }
    }
    val snackbarHostState = remember { SnackbarHostState() }

    // showSnackbar suspends until the snackbar is dismissed, and only then is the message cleared;
    // clearing it back to null lets the same text trigger again later.
    LaunchedEffect(uiState.importFeedbackMessage) {
        uiState.importFeedbackMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
            viewModel.onClearImportFeedback()
        }
    }

    // A null uri from a cancelled pick does nothing; a null stream or any exception is reported
    // through onFileReadError.
    val fileReader = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            try {
                context.contentResolver.openInputStream(it)?.use { inputStream ->
                    val content = InputStreamReader(inputStream, Charsets.UTF_8).buffered().readText()
                    viewModel.onFileContentRead(content)
                } ?: viewModel.onFileReadError("Could not open the selected file.")
            } catch (e: Exception) {
                viewModel.onFileReadError("Failed to read JSON file: ${e.localizedMessage ?: "File read error"}")
            }
        }
    }

    LaunchedEffect(testId, initialBatchId) { viewModel.init(testId, initialBatchId) }

    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) {
            onNavigateBack()
        }
    }

    // The list only scrolls when it grows from a non-zero count, so 3→4 scrolls but 0→5 (such as
    // an initial load) does not.
    LaunchedEffect(uiState.questions.size) {
        if (uiState.questions.size > lastQuestionCount && lastQuestionCount > 0) {
            val newQuestion = uiState.questions.lastOrNull()
            if (newQuestion != null) {
                pendingFocusQuestionId = newQuestion.id
                // The index is the question count plus 2, plus 1 while errorMessage is set; 4
                // questions with no error gives index 6.
                val targetIndex = 2 + uiState.questions.size + if (uiState.errorMessage != null) 1 else 0
                listState.animateScrollToItem(targetIndex)
                try {
                    // getOrPut registers a requester if none exists yet; requestFocus can throw
                    // when the requester is not attached, which the catch absorbs.
                    questionFocusRequesters.getOrPut(newQuestion.id) { QuestionFocusRequesters() }
                        .statement.requestFocus()
                } catch (_: Exception) {
                    // Focus request is best-effort.
                }
            }
        }
        // The baseline is updated every time, including on shrink, so the next comparison uses the
        // latest size.
        lastQuestionCount = uiState.questions.size
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = if (testId.isBlank()) "Create Live Test" else "Edit Draft Test",
                onBackClick = onNavigateBack
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) }
    ) { paddingValues ->
        CreateEditTestScreenBody(
            listState = listState,
            uiState = uiStateHolder,
            viewModel = viewModel,
            context = context,
            dateTimeFormatter = dateTimeFormatter,
            fileReader = fileReader,
            scope = scope,
            pickerHost = pickerHost,
            questionFocusRequesters = questionFocusRequesters,
            pendingFocusQuestionId = pendingFocusQuestionIdState,
            paddingValues = paddingValues
        )
    }

    // The preview needs both a non-null validation result and the show flag.
    uiState.importValidationResult?.let { result ->
        if (uiState.showImportPreviewDialog) {
            QuestionImportPreviewDialog(
                result = result,
                onDismiss = viewModel::onDismissImportPreview,
                onConfirm = viewModel::onConfirmImportQuestions
            )
        }
    }

    if (uiState.showTemplateDialog) {
        QuestionAiHelperDialog(
            onDismiss = viewModel::onDismissTemplateDialog,
            onCopyToClipboard = { message ->
                scope.launch {
                    snackbarHostState.showSnackbar(message)
                }
            }
        )
    }
}

/**
 * The date dialog's callback opens the time dialog, so onPicked fires only after both dialogs are
 * confirmed.
 */
internal fun showDateTimePicker(
    context: android.content.Context,
    initialEpochMillis: Long,
    onPicked: (Long) -> Unit
) {
    val istZone = TimeZone.getTimeZone("Asia/Kolkata")
    val calendar = Calendar.getInstance(istZone).apply {
        // A non-positive initial value falls back to the current time for the preselected date and
        // time.
        timeInMillis = if (initialEpochMillis > 0L) initialEpochMillis else System.currentTimeMillis()
    }
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)

    DatePickerDialog(
        context,
        { _, pickedYear, pickedMonth, pickedDay ->
            TimePickerDialog(
                context,
                { _, pickedHour, pickedMinute ->
                    val pickedCalendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata")).apply {
                        set(Calendar.YEAR, pickedYear)
                        set(Calendar.MONTH, pickedMonth)
                        set(Calendar.DAY_OF_MONTH, pickedDay)
                        set(Calendar.HOUR_OF_DAY, pickedHour)
                        set(Calendar.MINUTE, pickedMinute)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    // The millis come from a fresh Asia/Kolkata calendar, so the picked wall-clock
                    // time is read as India time whatever the device zone is.
                    onPicked(pickedCalendar.timeInMillis)
                },
                hour,
                minute,
                false
            ).show()
        },
        year,
        month,
        day
    ).show()
}
