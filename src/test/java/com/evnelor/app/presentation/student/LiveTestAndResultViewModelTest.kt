/*
 * Exercises the live test and result view models over the real test repository: how the countdown
 * is sized, how submitted answers are scored and ranked, how an answer that failed to save is
 * shown, and how a failed submit still leaves the deadline auto-submit in place. Test windows are
 * set relative to the wall clock, so expected second counts are ranges that allow for time spent
 * loading.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.repository.TestRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.setMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class LiveTestAndResultViewModelTest : StudentGraph() {

    @Test
    fun timerIsTheShorterOfDurationAndWindowEnd() {
        signedInStudent()
        val now = System.currentTimeMillis()
        publishedTest(now - MINUTE, now + 10 * MINUTE, durationMinutes = 45, id = "windowBound")
        publishedTest(now - MINUTE, now + 60 * MINUTE, durationMinutes = 5, id = "durationBound")

        // Builds a fresh view model for the given test id, waits for loading to end, requires no
        // error, and returns the remaining seconds.
        fun remainingSeconds(testId: String) =
            liveTestViewModel().apply { init(testId) }.uiState.awaitState { !it.isLoading }.also { assertNull(it.errorMessage) }.remainingSeconds

        // The window closes in 10 minutes while the duration is 45, so the countdown starts near
        // 600 seconds; 595 leaves room for loading time.
        assertTrue(remainingSeconds("windowBound") in 595L..600L)
        // Here the window allows 60 minutes but the duration is 5, so the countdown starts near
        // 300 seconds.
        assertTrue(remainingSeconds("durationBound") in 295L..300L)
    }

    @Test
    fun submittedAnswersAreScoredAndRanked() {
        signedInStudent()
        val now = System.currentTimeMillis()
        publishedTest(now - MINUTE, now + 10 * MINUTE)
        val live = liveTestViewModel().apply { init(TEST_ID) }
        assertEquals(2, live.uiState.awaitState { !it.isLoading }.totalCount)
        // The key from publishedTest is q1 → 1 and q2 → 0, so choosing 1 for both gets one of two
        // right, which is why score, correct count and rank are each expected to be 1.
        live.selectOption("q1", 1)
        live.selectOption("q2", 1)

        live.submitTest()
        assertTrue(live.uiState.awaitState { !it.isSubmitting }.isSubmitted)
        // Scores exist only after results are evaluated and published, so the result view model is
        // built after this call.
        runBlocking { testRepository.evaluateAndPublishResults(TEST_ID).data() }

        // The leaderboard is waited for as well, since the attempt alone can load first.
        val result = testResultViewModel().apply { init(TEST_ID) }.uiState.awaitState { !it.isLoading && it.leaderboard.isNotEmpty() }
        assertEquals(listOf(1, 1, 1), result.attempt!!.let { listOf(it.score, it.correctCount, it.rank) })
        assertEquals(listOf("Asha Rao" to 1), result.leaderboard.map { it.studentName to it.rank })
    }

    @Test
    fun anAnswerThatCouldNotBeSavedIsNotShownAsChosen() {
        signedInStudent()
        val now = System.currentTimeMillis()
        publishedTest(now - MINUTE, now + 10 * MINUTE)
        var online = true
        // Every call goes to the real repository except saveAnswer, which returns an error while
        // online is false.
        val repository = object : TestRepository by testRepository {
            override suspend fun saveAnswer(testId: String, studentId: String, questionId: String, selectedOption: Int?): Resource<Unit> =
                if (online) testRepository.saveAnswer(testId, studentId, questionId, selectedOption) else Resource.Error("Failed to save answer")
        }
        val live = LiveTestViewModel_Factory.newInstance(auth, repository).apply { init(TEST_ID) }
        live.uiState.awaitState { !it.isLoading }
        // Saved while online, so q1 → 1 is the last confirmed choice.
        live.selectOption("q1", 1)

        online = false
        // This change fails to save; the state must keep 1 for q1 and show the error text.
        live.selectOption("q1", 0)
        val failed = live.uiState.awaitState { it.errorMessage != null }
        assertEquals(mapOf("q1" to 1) to "Failed to save answer", failed.selectedAnswers to failed.errorMessage)
        live.clearError()
        // Clearing is also expected to fail offline: the error returns and q1 still shows 1.
        live.clearSelection("q1")
        assertEquals(mapOf("q1" to 1), live.uiState.awaitState { it.errorMessage != null }.selectedAnswers)
    }

    @Test
    fun aFailedSubmitKeepsTheCountdownThatSubmitsAtTheDeadline() {
        // A separate scheduler drives the main dispatcher, replacing the unconfined one set before
        // each test, so the countdown's waits advance only when this clock is advanced.
        val clock = TestCoroutineScheduler()
        Dispatchers.setMain(UnconfinedTestDispatcher(clock))
        val uid = signedInStudent()
        val now = System.currentTimeMillis()
        // The window ends two seconds from now, so the deadline passes in real time during the
        // sleep below.
        publishedTest(now - MINUTE, now + 2_000)
        val live = liveTestViewModel().apply { init(TEST_ID) }
        live.uiState.awaitState { !it.isLoading }
        val attempt = runBlocking { testRepository.getStudentTestAttempt(TEST_ID, uid).current()!! }

        // The attempt is gone from the server for a moment, so the student's own submit fails.
        runBlocking { firestore.collection("test_attempts").document(attempt.id).delete().await() }
        live.submitTest()
        assertNotNull(live.uiState.awaitState { !it.isSubmitting }.errorMessage)
        // The attempt is written back before the deadline so the automatic submit has something to
        // submit.
        runBlocking { testRepository.startTestAttempt(attempt).data() }

        // Past the window's end, the next tick of the countdown submits by itself.
        Thread.sleep(2_500)
        // One step of just over a second lets the countdown take its next tick after the real
        // deadline has passed.
        clock.advanceTimeBy(1_001)
        // isAutoSubmitted tells this submit apart from the student's own, which failed above.
        assertTrue(live.uiState.awaitState { it.isSubmitted }.isAutoSubmitted)
    }
}
