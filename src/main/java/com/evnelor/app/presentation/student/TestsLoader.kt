/*
 * Turns each successful test list into the upcoming tests, sorted by start time, and a flag saying
 * whether a published test is open right now that the student has not finished. For each open test
 * it looks up the student's attempt, stopping at the first unfinished one. It then writes both
 * values to the UI state in one update.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AttemptStatus
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/** Collects the tests of the student's current batch and flags a live, unfinished exam. */
class TestsLoader(
    private val viewModel: StudentDashboardViewModel,
    private val batchId: String,
    private val uid: String
) {
    suspend fun load() {
        viewModel.testRepository.getCurrentBatchTests(batchId).collect { resource ->
            if (resource is Resource.Success) {
                val now = System.currentTimeMillis()
                // Keeps tests whose window has not closed and that are not COMPLETED, including
                // tests that have not started yet. The time is read once, so every check in this
                // emission uses the same instant.
                val upcoming = resource.data.filter { test: Test ->
                    test.endWindow > now && test.status != TestStatus.COMPLETED
                }.sortedBy { it.startWindow }

                // Check if there's an active test that hasn't been completed yet
                val activeExamCandidates = upcoming.filter { test ->
                    test.status == TestStatus.PUBLISHED &&
                    now >= test.startWindow && now < test.endWindow &&
                    (test.batchId == batchId || test.batchId == "ALL")
                }

                var hasActiveUnfinishedExam = false
                if (activeExamCandidates.isNotEmpty()) {
                    for (candidate in activeExamCandidates) {
                        // A missing or in-progress attempt counts as unfinished
                        try {
                            // Waits for the first emission that is not Loading. An Error result
                            // leaves attempt null, so it counts as unfinished, just as a missing
                            // attempt does.
                            val attemptResult = viewModel.testRepository
                                .getStudentTestAttempt(candidate.id, uid)
                                .first { it !is Resource.Loading }
                            val attempt = (attemptResult as? Resource.Success)?.data
                            if (attempt == null || attempt.status == AttemptStatus.IN_PROGRESS) {
                                hasActiveUnfinishedExam = true
                                break
                            }
                        } catch (e: CancellationException) {
                            // Rethrown so that cancelling the collection is not counted as a
                            // failed lookup.
                            throw e
                        } catch (e: Exception) {
                            // Any other failure of the lookup also marks the exam as available.
                            hasActiveUnfinishedExam = true
                            break
                        }
                    }
                }

                viewModel._uiState.update {
                    it.copy(
                        upcomingTests = upcoming,
                        hasAvailableTests = hasActiveUnfinishedExam
                    )
                }
            }
        }
    }
}
