/*
 * Holds the form state for creating or editing a multiple-choice test draft and exposes it as one
 * StateFlow that the screen observes. init must run first: it sets default time windows, starts
 * collecting active batches, and then either loads an existing test with its questions and answer
 * keys or sets up one blank question. The field and question handlers copy user edits into that
 * state. The import handlers parse file content into a preview and, once the user confirms, append
 * the questions locally. saveDraft validates the form and is the only method here that writes the
 * test, questions and answer keys through the repository.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.util.QuestionImportParser
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAnswerKey
import com.evnelor.app.domain.model.TestQuestion
import com.evnelor.app.domain.model.TestStatus
import com.evnelor.app.domain.model.TestType
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.TestRepository
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CreateEditTestViewModel @Inject constructor(
    private val testRepository: TestRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    /**
     * Single source of truth for the screen. Every handler changes it through update, which
     * applies the copy to the latest value.
     */
    private val _uiState = MutableStateFlow(CreateEditTestUiState())
    val uiState: StateFlow<CreateEditTestUiState> = _uiState.asStateFlow()

    /**
     * Blank testId means a new draft. isLoading stays true until the questions are filled in
     * below. Each call launches new collectors in viewModelScope.
     */
    fun init(testId: String = "", initialBatchId: String = "") {
        _uiState.update { it.copy(testId = testId, selectedBatchId = initialBatchId, isLoading = true, errorMessage = null) }
        
        // Default times for new drafts (start in 1 hr, last 2 hrs) using IST
        val istCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"))
        // Zeroing seconds and milliseconds puts the defaults on whole minutes. For example,
        // 10:17:45.300 becomes a start of 11:17:00.000 and an end of 13:17:00.000.
        istCal.set(Calendar.SECOND, 0)
        istCal.set(Calendar.MILLISECOND, 0)
        istCal.add(Calendar.HOUR_OF_DAY, 1)
        val defaultStart = istCal.timeInMillis
        // This adds to the calendar already moved forward one hour, so the end is the start plus
        // two hours.
        istCal.add(Calendar.HOUR_OF_DAY, 2)
        val defaultEnd = istCal.timeInMillis
        
        // Only windows still at 0L get defaults, so a repeated init does not overwrite times
        // already set or loaded.
        _uiState.update { 
            it.copy(
                startWindow = if (it.startWindow == 0L) defaultStart else it.startWindow,
                endWindow = if (it.endWindow == 0L) defaultEnd else it.endWindow
            )
        }

        // Load active internal batches for batch selection
        viewModelScope.launch {
            // Each Success replaces the batch list while the flow keeps emitting. Other results
            // are ignored and leave the previous list in place.
            batchRepository.getAllInternalBatches().collect { res ->
                if (res is Resource.Success) {
                    val activeBatches = res.data.filter { it.isActive }
                    _uiState.update { state ->
                        val effectiveSelection = if (state.selectedBatchId.isNotBlank()) {
                            state.selectedBatchId
                        } else {
                            activeBatches.firstOrNull()?.id ?: ""
                        }
                        state.copy(
                            activeBatches = activeBatches,
                            selectedBatchId = effectiveSelection
                        )
                    }
                }
            }
        }

        // Test details and questions load in two independent coroutines, so either may update the
        // state first.
        if (testId.isNotBlank()) {
            // Load Draft details
            viewModelScope.launch {
                testRepository.getTestById(testId).collect { res ->
                    if (res is Resource.Success) {
                        // A Success with null data leaves the state unchanged.
                        res.data?.let { test ->
                            _uiState.update {
                                // The stored test's batchId replaces the initial or auto-picked
                                // batch. The batch collector keeps any non-blank selection, so
                                // this value is kept even if batches arrive later.
                                it.copy(
                                    selectedBatchId = test.batchId,
                                    title = test.title,
                                    description = test.description,
                                    durationMinutes = test.durationMinutes.toString(),
                                    startWindow = test.startWindow,
                                    endWindow = test.endWindow
                                )
                            }
                        }
                    } else if (res is Resource.Error) {
                        // Only the message is set here. isLoading is cleared by the questions
                        // flow.
                        _uiState.update { it.copy(errorMessage = res.message) }
                    }
                }
            }

            // Load Draft Questions & Answers
            viewModelScope.launch {
                // combine waits until both flows have emitted once, then runs again on every later
                // emission of either. The lambda's result is discarded, and collect() only drives
                // it.
                combine(
                    testRepository.getTestQuestions(testId),
                    testRepository.getTestAnswerKeys(testId)
                ) { qResult, kResult ->
                    if (qResult is Resource.Success && kResult is Resource.Success) {
                        // Keys are matched by questionId. A question with no key falls back to
                        // correctOptionIndex 0.
                        val answersMap = kResult.data.associateBy { it.questionId }
                        // Sorting by questionNumber keeps the editor order in line with the
                        // numbering, whatever order the repository returns.
                        val editables = qResult.data.sortedBy { it.questionNumber }.map { q ->
                            val optionsList = q.options
                            // Options beyond index 3 are dropped and missing ones become empty
                            // strings. For example, a question with three options gets an empty
                            // optionD.
                            EditableMcqQuestion(
                                id = q.id,
                                questionNumber = q.questionNumber,
                                questionText = q.questionText,
                                optionA = optionsList.getOrElse(0) { "" },
                                optionB = optionsList.getOrElse(1) { "" },
                                optionC = optionsList.getOrElse(2) { "" },
                                optionD = optionsList.getOrElse(3) { "" },
                                correctOptionIndex = answersMap[q.id]?.correctOptionIndex ?: 0
                            )
                        }
                        // An empty stored question list is replaced by one blank question numbered
                        // 1, so the editor always has a row.
                        _uiState.update {
                            it.copy(
                                questions = editables.ifEmpty { listOf(EditableMcqQuestion(questionNumber = 1)) },
                                isLoading = false
                            )
                        }
                    } else if (qResult is Resource.Error || kResult is Resource.Error) {
                        // If either flow reports an error, loading ends but the question list is
                        // left as it was. Loading results change nothing.
                        _uiState.update { it.copy(isLoading = false) }
                    }
                }.collect()
            }
        } else {
            // New draft state
            _uiState.update {
                it.copy(
                    questions = listOf(EditableMcqQuestion(questionNumber = 1)),
                    isLoading = false
                )
            }
        }
    }

    fun onBatchSelected(batchId: String) {
        // Every field handler also clears errorMessage, so a validation message disappears once
        // the user edits.
        _uiState.update { it.copy(selectedBatchId = batchId, errorMessage = null) }
    }

    fun onTitleChanged(title: String) {
        _uiState.update { it.copy(title = title, errorMessage = null) }
    }

    fun onDescriptionChanged(desc: String) {
        _uiState.update { it.copy(description = desc, errorMessage = null) }
    }

    fun onDurationChanged(raw: String) {
        // Non-digit characters are stripped: "1a5" becomes "15" and "-3" becomes "3". An empty
        // string is kept; saveDraft treats it as 0.
        val digitsOnly = raw.filter { it.isDigit() }
        _uiState.update { it.copy(durationMinutes = digitsOnly, errorMessage = null) }
    }

    fun onDurationChanged(minutes: Int) {
        // Routes through the String overload so both inputs share the same filtering.
        onDurationChanged(minutes.toString())
    }

    fun onStartWindowChanged(epochMillis: Long) {
        // Start and end are not compared here. saveDraft rejects a start that is not before the
        // end.
        _uiState.update { it.copy(startWindow = epochMillis, errorMessage = null) }
    }

    fun onEndWindowChanged(epochMillis: Long) {
        _uiState.update { it.copy(endWindow = epochMillis, errorMessage = null) }
    }

    fun addQuestion() {
        val currentList = _uiState.value.questions
        val lastIndex = currentList.maxByOrNull { it.questionNumber }?.questionNumber ?: 0
        // The next number is above both the highest number and the count. Numbers [1,2,5] give
        // max(6,4)=6, and numbers [1,1] give max(2,3)=3.
        val nextNum = maxOf(lastIndex + 1, currentList.size + 1)
        val newQuestion = EditableMcqQuestion(questionNumber = nextNum)
        _uiState.update { it.copy(questions = currentList + newQuestion) }
    }

    fun removeQuestion(index: Int) {
        val list = _uiState.value.questions.toMutableList()
        // At least one question always remains. Removing the last one, or passing an out-of-range
        // index, does nothing.
        if (list.size > 1 && index in list.indices) {
            list.removeAt(index)
            // Auto re-number questions
            val updated = list.mapIndexed { i, q -> q.copy(questionNumber = i + 1) }
            _uiState.update { it.copy(questions = updated) }
        }
    }

    fun updateQuestion(index: Int, updated: EditableMcqQuestion) {
        val list = _uiState.value.questions.toMutableList()
        // The whole entry is replaced, so the caller's copy must carry the same id and
        // questionNumber it wants kept.
        if (index in list.indices) {
            list[index] = updated
            _uiState.update { it.copy(questions = list, errorMessage = null) }
        }
    }

    /**
     * Checks run in order: title, batch, duration, then window. The first failure sets
     * errorMessage and returns before anything is launched.
     */
    fun saveDraft(teacherId: String) {
        val state = _uiState.value
        val title = state.title.trim()
        if (title.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Test title is required") }
            return
        }
        if (state.selectedBatchId.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Batch is required") }
            return
        }
        // Empty, non-numeric or Int-overflowing text gives null, which becomes 0 and fails the
        // check, as does "0".
        val durationInt = state.durationMinutes.toIntOrNull() ?: 0
        if (durationInt < 1) {
            _uiState.update { it.copy(errorMessage = "Test duration must be at least 1 minute") }
            return
        }
        // Equal start and end times are rejected as well.
        if (state.startWindow >= state.endWindow) {
            _uiState.update { it.copy(errorMessage = "End time must be after start time") }
            return
        }

        // The state snapshot was taken before launch, so edits made after the tap are not part of
        // this save.
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, errorMessage = null) }
            // An existing test keeps its id. A new draft gets a random UUID that stays local to
            // this call.
            val tId = state.testId.ifBlank { UUID.randomUUID().toString() }

            // Create Test domain object
            val test = Test(
                id = tId,
                batchId = state.selectedBatchId,
                title = title,
                description = state.description.trim(),
                type = TestType.LIVE,
                totalQuestions = state.questions.size,
                totalMarks = state.questions.size, // 1 mark per question
                durationMinutes = durationInt,
                startWindow = state.startWindow,
                endWindow = state.endWindow,
                status = TestStatus.DRAFT,
                createdBy = teacherId,
                createdAt = System.currentTimeMillis()
            )

            // Create Questions and Answer Keys
            val sortedEditables = state.questions.sortedBy { it.questionNumber }
            // Every question is worth 1 mark with no negative marking, so totalMarks above equals
            // the question count. Each keeps its editable id, which links it to its answer key.
            val domainQuestions = sortedEditables.map { editable ->
                TestQuestion(
                    id = editable.id,
                    questionNumber = editable.questionNumber,
                    questionText = editable.questionText.trim(),
                    options = listOf(
                        editable.optionA.trim(),
                        editable.optionB.trim(),
                        editable.optionC.trim(),
                        editable.optionD.trim()
                    ),
                    marks = 1,
                    negativeMarks = 0
                )
            }

            // One key is built per question, in the same sorted order, joined to it by questionId.
            // The explanation is left empty.
            val domainAnswerKeys = sortedEditables.map { editable ->
                TestAnswerKey(
                    questionId = editable.id,
                    correctOptionIndex = editable.correctOptionIndex,
                    explanation = ""
                )
            }

            // A suspending call. Success sets isSuccess for the screen to react to. Error clears
            // isSaving and shows the repository message.
            val saveRes = testRepository.saveDraftTest(test, domainQuestions, domainAnswerKeys)
            when (saveRes) {
                is Resource.Success -> {
                    _uiState.update { it.copy(isSaving = false, isSuccess = true, errorMessage = null) }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isSaving = false, errorMessage = saveRes.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    // ---------------------------------------------------------------------------
    // Import flow — local only; nothing is persisted until Save Draft
    // ---------------------------------------------------------------------------

    /**
     * Called after a file has been read from the picker.
     * Parses and validates the content and opens the preview.
     * Nothing is modified in the question list at this stage.
     */
    fun onFileContentRead(content: String) {
        // The whole result is stored for the preview dialog. errorMessage is cleared so an earlier
        // failure does not show behind the dialog.
        val result = QuestionImportParser.parseAndValidate(content)
        _uiState.update {
            it.copy(
                errorMessage           = null,
                importValidationResult = result,
                showImportPreviewDialog = true
            )
        }
    }

    /** Called when the picker fails to read the file. */
    fun onFileReadError(msg: String) {
        // Only the message changes; any open preview stays as it is.
        _uiState.update { it.copy(errorMessage = msg) }
    }

    /**
     * User dismissed the preview WITHOUT importing.
     * Clear all preview state — question list is untouched.
     */
    fun onDismissImportPreview() {
        _uiState.update {
            it.copy(
                importValidationResult = null,
                showImportPreviewDialog = false
            )
        }
    }

    /**
     * Appends imported questions into _uiState (local only).
     * Questions are NOT persisted here.
     * The existing Save Draft button must be used separately to persist them.
     * Blocked when the validation result is invalid or has no valid questions.
     */
    fun onConfirmImportQuestions() {
        // A null, invalid or empty result makes this a no-op, and the preview dialog stays open.
        val result = _uiState.value.importValidationResult
        if (result == null || !result.isValid || result.validQuestions.isEmpty()) return

        val currentQuestions = _uiState.value.questions

        // If the list is still the single empty placeholder, remove it before appending
        val baseList = if (
            currentQuestions.size == 1 &&
            currentQuestions[0].questionText.isBlank() &&
            currentQuestions[0].optionA.isBlank() &&
            currentQuestions[0].optionB.isBlank() &&
            currentQuestions[0].optionC.isBlank() &&
            currentQuestions[0].optionD.isBlank()
        ) {
            // The placeholder is dropped only when its text and all four options are blank; its
            // correctOptionIndex is not checked.
            emptyList<EditableMcqQuestion>()
        } else {
            currentQuestions
        }

        // Imported questions are numbered past every kept number. With 3 existing questions,
        // two imports become 4 and 5.
        val startNumber = maxOf(baseList.maxOfOrNull { it.questionNumber } ?: 0, baseList.size) + 1

        // Each imported question gets a fresh random id. Options are trimmed, extras beyond four
        // are dropped, missing ones become empty, and correctOption is copied unchanged.
        val newQuestions = result.validQuestions.mapIndexed { index, validQ ->
            EditableMcqQuestion(
                id                 = UUID.randomUUID().toString(),
                questionNumber     = startNumber + index,
                questionText       = validQ.question.trim(),
                optionA            = validQ.options.getOrElse(0) { "" }.trim(),
                optionB            = validQ.options.getOrElse(1) { "" }.trim(),
                optionC            = validQ.options.getOrElse(2) { "" }.trim(),
                optionD            = validQ.options.getOrElse(3) { "" }.trim(),
                correctOptionIndex = validQ.correctOption
            )
        }

        // The questions are appended and the preview is closed in one update, so the dialog never
        // shows against the new list. For example, importing two questions sets "Successfully
        // imported 2 questions."
        _uiState.update {
            it.copy(
                questions              = baseList + newQuestions,
                importValidationResult = null,
                showImportPreviewDialog = false,
                importFeedbackMessage  = "Successfully imported ${newQuestions.size} questions."
            )
        }
    }

    fun onOpenTemplateDialog() {
        // Only this flag changes; the question list and import state are untouched.
        _uiState.update { it.copy(showTemplateDialog = true) }
    }

    fun onDismissTemplateDialog() {
        _uiState.update { it.copy(showTemplateDialog = false) }
    }

    fun onClearImportFeedback() {
        // Clears the message set by onConfirmImportQuestions; no other method here resets it.
        _uiState.update { it.copy(importFeedbackMessage = null) }
    }
}
