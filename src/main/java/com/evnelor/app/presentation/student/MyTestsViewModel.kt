/*
 * Loads the logged-in student's batch and that batch's tests, pairs each test with the student's
 * own attempt, and publishes the result as one immutable state through a StateFlow. Loading starts
 * in init and can be rerun by calling loadData, which cancels any earlier run tracked in loadJob
 * so only one collection writes state at a time. Data flows from the student flow, into the
 * batch-test flow, into one attempt lookup per test, and then into the active/past split. Tab
 * selection only changes selectedTab and never touches the loaded lists.
 */
package com.evnelor.app.presentation.student

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.domain.model.TestStatus
import com.evnelor.app.domain.repository.StudentRepository
import com.evnelor.app.domain.repository.TestRepository
import com.google.firebase.auth.FirebaseAuth
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MyTestsViewModel @Inject constructor(
    private val auth: FirebaseAuth,
    private val studentRepository: StudentRepository,
    private val testRepository: TestRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(MyTestsUiState())
    val uiState: StateFlow<MyTestsUiState> = _uiState.asStateFlow()

    /**
     * Tracks the running load so a repeated loadData call can cancel it before starting a new one.
     */
    private var loadJob: Job? = null

    init { loadData() }

    fun loadData() {
        val uid = auth.currentUser?.uid
        // A null or blank uid stops here without launching a job, leaving the lists as they were
        // and showing the error.
        if (uid.isNullOrBlank()) {
            _uiState.update { it.copy(isLoading = false, errorMessage = "User not logged in") }
            return
        }

        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            // Because the test flow is collected inside this collector, the next student emission
            // is handled only after that inner flow completes.
            studentRepository.getStudentWithUser(uid).collect { studentResource ->
                when (studentResource) {
                    is Resource.Success -> {
                        // Returning from this emission only skips it; later student emissions are
                        // still processed.
                        val student = studentResource.data ?: run {
                            _uiState.update { it.copy(isLoading = false, errorMessage = "Student record not found") }
                            return@collect
                        }
                        val batchId = student.student.batchId
                        val batchName = student.batchName.ifBlank { "My Batch" }
                        _uiState.update { it.copy(batchName = batchName, batchId = batchId) }

                        // A student without a batch is not an error: loading ends with both lists
                        // emptied.
                        if (batchId.isBlank()) {
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    errorMessage = null,
                                    activeTests = emptyList(),
                                    pastTests = emptyList()
                                )
                            }
                            return@collect
                        }

                        testRepository.getCurrentBatchTests(batchId).collect { testsResource ->
                            when (testsResource) {
                                is Resource.Success -> {
                                    // Reading the clock once gives both filters the same instant,
                                    // so every test lands in exactly one list.
                                    val now = System.currentTimeMillis()
                                    val items = testsResource.data.map { test ->
                                        var attempt: TestAttempt? = null
                                        // Each test's attempt flow is collected to completion in
                                        // turn, so tests are resolved one after another and the
                                        // last Success value wins.
                                        try {
                                            testRepository.getStudentTestAttempt(test.id, uid).collect { r ->
                                                if (r is Resource.Success) attempt = r.data
                                            }
                                        } catch (e: CancellationException) {
                                            // Cancellation is rethrown so that cancelling loadJob
                                            // still stops the load; any other failure leaves the
                                            // attempt null.
                                            throw e
                                        } catch (_: Exception) { }
                                        StudentTestItem(test = test, myAttempt = attempt)
                                    }

                                    // Example: with now = 900, a test ending at 1000 that is not
                                    // COMPLETED is active, while a test ending at 800, or any
                                    // COMPLETED test, goes to past.
                                    val active = items.filter {
                                        it.test.endWindow > now && it.test.status != TestStatus.COMPLETED
                                    }
                                    val past = items.filter {
                                        it.test.endWindow <= now || it.test.status == TestStatus.COMPLETED
                                    }

                                    _uiState.update {
                                        it.copy(
                                            isLoading = false,
                                            errorMessage = null,
                                            activeTests = active,
                                            pastTests = past
                                        )
                                    }
                                }
                                is Resource.Error -> {
                                    // On a test-list error the earlier active and past lists are
                                    // kept and only the message is shown.
                                    _uiState.update {
                                        it.copy(
                                            isLoading = false,
                                            errorMessage = testsResource.message
                                        )
                                    }
                                }
                                is Resource.Loading -> Unit
                            }
                        }
                    }
                    is Resource.Error -> {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = studentResource.message
                            )
                        }
                    }
                    is Resource.Loading -> Unit
                }
            }
        }
    }

    /**
     * The index is stored as given, with no range check against the number of tabs.
     */
    fun onTabSelected(index: Int) {
        _uiState.update { it.copy(selectedTab = index) }
    }
}
