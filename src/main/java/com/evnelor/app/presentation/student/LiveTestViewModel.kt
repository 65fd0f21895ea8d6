/*
 * Runs one timed assessment session for the signed-in student and exposes it to the screen through
 * a single StateFlow. init loads the test, then startTestSessionLogic loads the questions, finds
 * or creates the attempt, restores saved answers, works out the deadline and starts the timer. The
 * timer recomputes the remaining seconds from the wall clock once a second and calls submitTest
 * when they reach zero. Answer changes update the state at once and are saved in the background,
 * rolled back if the save fails. currentTestId, timerDeadlineMillis and the state's studentId are
 * shared by the loading, saving and submission paths.
 */
package com.evnelor.app.presentation.student

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Constants
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AttemptStatus
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.domain.repository.TestRepository
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LiveTestViewModel @Inject constructor(
    private val auth: FirebaseAuth,
    private val testRepository: TestRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LiveTestUiState())
    val uiState: StateFlow<LiveTestUiState> = _uiState.asStateFlow()

    /**
     * The test id from the last init that passed the blank check. It feeds the reload guard and
     * every saveAnswer call, and it is the fallback id for submission.
     */
    private var currentTestId: String = ""
    private var timerJob: Job? = null
    private var initJob: Job? = null
    /**
     * Zero means no countdown deadline is known. submitTest restarts the timer only when this is
     * positive, so init clears it before loading a new test.
     */
    private var timerDeadlineMillis: Long = 0L

    fun init(testId: String) {
        if (testId.isBlank()) {
            _uiState.update { it.copy(isLoading = false, errorMessage = "Assessment not specified") }
            return
        }
        // Skips reloading only when the same test is already fully shown. A load that failed or is
        // still running for the same id is started again.
        if (currentTestId == testId && !_uiState.value.isLoading && _uiState.value.errorMessage == null && _uiState.value.test != null) {
            return
        }
        currentTestId = testId
        
        val currentUser = auth.currentUser
        // A missing user and an empty uid are both treated as unauthenticated.
        val studentId = currentUser?.uid ?: ""
        if (studentId.isBlank()) {
            _uiState.update { it.copy(isLoading = false, errorMessage = "Student not authenticated") }
            return
        }

        _uiState.update { it.copy(isLoading = true, errorMessage = null, studentId = studentId) }
        
        // Cancelling the earlier load and countdown keeps a previous test's coroutines from
        // writing into the state for this one.
        initJob?.cancel()
        timerDeadlineMillis = 0L
        timerJob?.cancel()
        
        initJob = viewModelScope.launch {
            try {
                // 1. Fetch test details
                val testRes = testRepository.getTestById(testId).first { it !is Resource.Loading }
                if (testRes is Resource.Error) {
                    _uiState.update { it.copy(isLoading = false, errorMessage = testRes.message) }
                    return@launch
                }
                val test = (testRes as? Resource.Success)?.data
                if (test == null) {
                    _uiState.update { it.copy(isLoading = false, errorMessage = "Assessment not found") }
                    return@launch
                }

                // A duration of zero or less falls back to 45 minutes. For example, 30 minutes
                // gives 1800 seconds.
                val durationMins = if (test.durationMinutes > 0) test.durationMinutes else 45
                val defaultDurationSeconds = durationMins * 60L
                val now = System.currentTimeMillis()

                // Initial fallback time remaining
                val timeUntilDeadline = if (test.endWindow > 0L) {
                    // Example: the window closes 600 s from now and the duration is 45 min, so
                    // minOf(2700, 600) gives 600. A window that has already closed gives a
                    // negative value, which is clamped to 0.
                    val deadlineSeconds = (test.endWindow - now) / 1000
                    minOf(defaultDurationSeconds, maxOf(0L, deadlineSeconds))
                } else {
                    defaultDurationSeconds
                }

                // A first estimate shown while the rest loads. Step 5 replaces it with a value
                // based on the attempt's start time.
                _uiState.update { it.copy(test = test, remainingSeconds = timeUntilDeadline) }

                // Proceed with standard session start logic
                startTestSessionLogic(testId, studentId, test, defaultDurationSeconds)

            } catch (e: CancellationException) {
                // Cancellation is rethrown so that cancelling initJob is not reported as a load
                // failure.
                throw e
            } catch (e: Exception) {
                Log.e("LiveTestVM", "init failed: ${e.message}", e)
                _uiState.update { it.copy(
                    isLoading = false, 
                    errorMessage = e.localizedMessage ?: "Failed to load assessment"
                ) }
            }
        }
    }

    /**
     * Continues init after the test has loaded. Every early return clears isLoading, and only the
     * full path reaches startTimer.
     */
    private suspend fun startTestSessionLogic(testId: String, studentId: String, test: Test, defaultDurationSeconds: Long) {
        // 2. Fetch questions
        val questionsRes = testRepository.getTestQuestions(testId).first { it !is Resource.Loading }
        if (questionsRes is Resource.Error) {
            _uiState.update { it.copy(test = test, isLoading = false, errorMessage = questionsRes.message) }
            return
        }
        // A success with null data counts as no questions.
        val questions = (questionsRes as? Resource.Success)?.data ?: emptyList()
        
        // With no questions, no attempt is created and no timer starts. remainingSeconds keeps the
        // first estimate.
        if (questions.isEmpty()) {
            _uiState.update { it.copy(
                test = test, isLoading = false, 
                questions = emptyList(),
                errorMessage = null
            ) }
            return
        }

        // 3. Check or create attempt
        val attRes = testRepository.getStudentTestAttempt(testId, studentId).first { it !is Resource.Loading }
        if (attRes is Resource.Error) {
            Log.e("LiveTestVM", "getStudentTestAttempt failed: ${attRes.message}")
            _uiState.update { it.copy(test = test, isLoading = false, questions = questions, errorMessage = attRes.message) }
            return
        }
        
        val existingAttempt = (attRes as? Resource.Success)?.data
        val attempt: TestAttempt
        
        if (existingAttempt != null) {
            // A finished attempt is shown as submitted without loading answers or starting a
            // timer.
            if (existingAttempt.status == AttemptStatus.SUBMITTED || existingAttempt.status == AttemptStatus.EVALUATED) {
                _uiState.update { it.copy(test = test, isLoading = false, questions = questions, isSubmitted = true) }
                return
            }
            attempt = existingAttempt
        } else {
            // The document id comes from the test and student ids, so retrying init writes to the
            // same attempt id.
            val newAttempt = TestAttempt(
                id = Constants.getTestAttemptDocId(testId, studentId),
                testId = testId,
                studentId = studentId,
                batchId = test.batchId,
                startTime = System.currentTimeMillis(),
                status = AttemptStatus.IN_PROGRESS
            )
            // startTestAttempt returns one Resource directly rather than a flow.
            val startRes = testRepository.startTestAttempt(newAttempt)
            if (startRes is Resource.Error) {
                Log.e("LiveTestVM", "startTestAttempt failed: ${startRes.message}")
                _uiState.update { it.copy(test = test, isLoading = false, questions = questions, errorMessage = startRes.message) }
                return
            }
            attempt = newAttempt
        }

        // 4. Fetch saved answers
        val answersRes = testRepository.getStudentAnswers(testId, studentId).first { it !is Resource.Loading }
        // Failing to load saved answers is not fatal, and the session starts with no selections.
        val savedAnswers = if (answersRes is Resource.Success) answersRes.data else emptyMap()

        // 5. Calculate test remaining seconds
        val durationMillis = defaultDurationSeconds * 1000L
        // The deadline is anchored to the attempt's own start time, so reopening a session keeps
        // its original clock. Example: start T with 45 min gives T + 2,700,000 ms, and an earlier
        // endWindow wins.
        var deadlineTime = attempt.startTime + durationMillis
        if (test.endWindow > 0L) {
            deadlineTime = minOf(deadlineTime, test.endWindow)
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Integer division truncates, so 1999 ms left shows as 1 second.
        val secondsLeft = maxOf(0L, (deadlineTime - currentTimeMillis) / 1000)

        _uiState.update { it.copy(
            test = test,
            isLoading = false,
            questions = questions,
            selectedAnswers = savedAnswers,
            remainingSeconds = secondsLeft,
            errorMessage = null
        ) }

        startTimer(deadlineTime)
    }

    /**
     * Each tick recomputes the time from the deadline instead of subtracting one, so delay drift
     * never accumulates. At zero it requests an auto-submit once and ends the loop.
     */
    private fun startTimer(deadlineMillis: Long) {
        timerJob?.cancel()
        // Kept so that a failed manual submission can resume the same countdown.
        timerDeadlineMillis = deadlineMillis
        timerJob = viewModelScope.launch {
            while (true) {
                val currentTime = System.currentTimeMillis()
                val remaining = maxOf(0L, (deadlineMillis - currentTime) / 1000)
                _uiState.update { it.copy(remainingSeconds = remaining) }
                
                if (remaining <= 0) {
                    submitTest(isAutoSubmit = true)
                    break
                }
                delay(1000L)
            }
        }
    }

    fun selectOption(questionId: String, optionIndex: Int) {
        // The previous value is captured for rollback in case the save fails.
        val currentAnswers = _uiState.value.selectedAnswers.toMutableMap()
        val previous = currentAnswers.put(questionId, optionIndex)
        _uiState.update { it.copy(selectedAnswers = currentAnswers) }

        // Persist the selected answer
        viewModelScope.launch {
            // The student id is read from the state when the save runs, which init set during
            // loading.
            val result = testRepository.saveAnswer(currentTestId, _uiState.value.studentId, questionId, optionIndex)
            if (result is Resource.Error) onAnswerNotSaved(questionId, optionIndex, previous, result.message)
        }
    }

    /**
     * The selection is removed locally first, and the removal is then saved as a null answer.
     */
    fun clearSelection(questionId: String) {
        val currentAnswers = _uiState.value.selectedAnswers.toMutableMap()
        val previous = currentAnswers.remove(questionId)
        _uiState.update { it.copy(selectedAnswers = currentAnswers) }

        // Persist the cleared answer as null
        viewModelScope.launch {
            val result = testRepository.saveAnswer(currentTestId, _uiState.value.studentId, questionId, null)
            if (result is Resource.Error) onAnswerNotSaved(questionId, null, previous, result.message)
        }
    }

    /**
     * A failed save shows its error and, while the unsaved choice is still shown, puts back the
     * choice that stays stored.
     */
    private fun onAnswerNotSaved(questionId: String, unsaved: Int?, previous: Int?, message: String) {
        _uiState.update { state ->
            if (state.selectedAnswers[questionId] != unsaved) return@update state.copy(errorMessage = message)
            // Example: option 2 replaced a stored 1, and the save fails while 2 is still shown, so
            // 1 is put back. If there was no previous value, the key is removed instead.
            val answers = if (previous == null) state.selectedAnswers - questionId else state.selectedAnswers + (questionId to previous)
            state.copy(selectedAnswers = answers, errorMessage = message)
        }
    }

    fun goToQuestion(index: Int) {
        // Indexes outside the loaded questions are ignored, so with no questions nothing changes.
        if (index >= 0 && index < _uiState.value.questions.size) {
            _uiState.update { it.copy(currentQuestionIndex = index) }
        }
    }

    fun nextQuestion() {
        val nextIndex = _uiState.value.currentQuestionIndex + 1
        // At the last question the index stays where it is.
        if (nextIndex < _uiState.value.questions.size) {
            _uiState.update { it.copy(currentQuestionIndex = nextIndex) }
        }
    }

    fun previousQuestion() {
        val prevIndex = _uiState.value.currentQuestionIndex - 1
        if (prevIndex >= 0) {
            _uiState.update { it.copy(currentQuestionIndex = prevIndex) }
        }
    }

    /**
     * Also clears the submit-failed flag so the screen can leave its failure state.
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null, isSubmitFailed = false) }
    }

    fun consumeAutoSubmitSuccess() {
        _uiState.update { it.copy(autoSubmitSuccessMessage = null) }
    }

    fun submitTest(isAutoSubmit: Boolean = false) {
        // This guard stops the timer's auto-submit and a manual submit from both sending, and it
        // blocks a second submission after success.
        if (_uiState.value.isSubmitting || _uiState.value.isSubmitted) return

        // Prefer the signed-in user and the loaded test, falling back to the stored ids
        val resolvedStudentId = auth.currentUser?.uid ?: _uiState.value.studentId
        // The loaded test's id wins over the stored id.
        val resolvedTestId    = _uiState.value.test?.id ?: currentTestId

        if (resolvedStudentId.isBlank() || resolvedTestId.isBlank()) {
            _uiState.update {
                it.copy(errorMessage = "Assessment identification error. Please reopen the assessment.")
            }
            return
        }

        // isSubmitting is set before the request starts, which closes the guard above for any
        // overlapping call.
        _uiState.update {
            it.copy(isSubmitting = true, isAutoSubmitted = isAutoSubmit, errorMessage = null)
        }

        // Stop the local countdown
        timerJob?.cancel()

        viewModelScope.launch {
            try {
                Log.d(
                    "LiveTestVM",
                    "Submitting test attempt: testId=$resolvedTestId, studentId=$resolvedStudentId, isAutoSubmit=$isAutoSubmit"
                )
                val result = testRepository.submitTestAttempt(
                    testId    = resolvedTestId,
                    studentId = resolvedStudentId
                )
                when (result) {
                    is Resource.Success -> {
                        Log.d("LiveTestVM", "Test submitted successfully (isAutoSubmit=$isAutoSubmit)")
                        _uiState.update {
                            it.copy(
                                isSubmitting    = false,
                                isSubmitted     = true,
                                isAutoSubmitted = isAutoSubmit,
                                autoSubmitSuccessMessage = if (isAutoSubmit) {
                                    "Test submitted successfully. Your test was submitted automatically because the time ended."
                                } else {
                                    null
                                },
                                errorMessage    = null
                            )
                        }
                    }
                    is Resource.Error -> {
                        Log.e("LiveTestVM", "Test submission error: ${result.message}")
                        // Only a manual failure restarts the countdown. If the deadline has
                        // already passed, the restarted timer triggers an auto-submit on its first
                        // tick. A failed auto-submit leaves the timer stopped.
                        if (!isAutoSubmit && timerDeadlineMillis > 0L) startTimer(timerDeadlineMillis)
                        _uiState.update {
                            it.copy(
                                isSubmitting   = false,
                                isAutoSubmitted = false,
                                isSubmitFailed = true,
                                autoSubmitSuccessMessage = null,
                                errorMessage   = result.message
                                    ?: "Failed to submit assessment. Please check your network and try again."
                            )
                        }
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                Log.e("LiveTestVM", "Test submission exception: ${e.message}", e)
                // Same recovery as the error branch, for exceptions thrown by the repository call.
                if (!isAutoSubmit && timerDeadlineMillis > 0L) startTimer(timerDeadlineMillis)
                _uiState.update {
                    it.copy(
                        isSubmitting   = false,
                        isAutoSubmitted = false,
                        isSubmitFailed = true,
                        autoSubmitSuccessMessage = null,
                        errorMessage   = e.localizedMessage ?: "Failed to submit assessment"
                    )
                }
            }
        }
    }

    /**
     * Stops any load and countdown still running when the view model is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        initJob?.cancel()
        timerJob?.cancel()
    }
}
