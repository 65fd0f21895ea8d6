package com.evnelor.app.domain.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.LeaderboardEntry
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAnswerKey
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.domain.model.TestQuestion
import kotlinx.coroutines.flow.Flow

/**
 * CONTRACT
 */
interface TestRepository {

    /** Get all tests for a batch — real-time */
    fun getTestsByBatch(batchId: String): Flow<Resource<List<Test>>>

    /** Tests for the current batch */
    fun getCurrentBatchTests(batchId: String): Flow<Resource<List<Test>>>

    /** Get single test with its metadata — real-time */
    fun getTestById(testId: String): Flow<Resource<Test?>>

    // ── Question + answer key loading ───────────────────────────────────

    /**
     * Load all questions for a test.
     */
    fun getTestQuestions(testId: String): Flow<Resource<List<TestQuestion>>>

    /**
     * Load answer keys for a test.
     */
    fun getTestAnswerKeys(testId: String): Flow<Resource<List<TestAnswerKey>>>

    // ── Attempt + leaderboard loading ───────────────────────────────────

    /**
     * Is test par sabhi students ke attempts.
     */
    fun getTestAttemptsForTest(testId: String): Flow<Resource<List<TestAttempt>>>

    /**
     * Ranked leaderboard for a test.
     */
    fun getLeaderboard(testId: String): Flow<Resource<List<LeaderboardEntry>>>

    /**
     * Top 3 leaderboard.
     */
    fun getTop3Leaderboard(testId: String): Flow<Resource<List<LeaderboardEntry>>>

    // ── Write — save draft test + questions + answer keys ─────────────────────

    /**
     * Save a draft test with its questions and answer keys.
     */
    suspend fun saveDraftTest(
        test:       Test,
        questions:  List<TestQuestion>,
        answerKeys: List<TestAnswerKey>
    ): Resource<Unit>

    /** Publish a draft test */
    suspend fun publishTest(testId: String): Resource<Unit>

    /** Delete a draft test */
    suspend fun deleteDraftTest(testId: String): Resource<Unit>

    /** Delete a test */
    suspend fun deleteTest(testId: String): Resource<Unit>

    // ── Student attempt flow ──────────────────────────────────────────────────

    /** Get student's existing attempt */
    fun getStudentTestAttempt(testId: String, studentId: String): Flow<Resource<TestAttempt?>>

    /** Start a new test attempt */
    suspend fun startTestAttempt(attempt: TestAttempt): Resource<Unit>

    /**
     * Student ka selected option save karo.
     */
    suspend fun saveAnswer(
        testId: String,
        studentId: String,
        questionId: String,
        selectedOption: Int?       // null = selection clear
    ): Resource<Unit>

    /**
     * Real-time observer for student's answers for a specific test.
     * Returns a Map of answer key -> selected option index.
     */
    fun getStudentAnswers(testId: String, studentId: String): Flow<Resource<Map<String, Int>>>

    /**
     * Submit student attempt.
     */
    suspend fun submitTestAttempt(testId: String, studentId: String): Resource<Unit>

    // ── Result evaluation ─────────────────────────────────────────────────────

    /**
     * Evaluate all attempts and publish results.
     */
    suspend fun evaluateAndPublishResults(testId: String): Resource<Unit>

    // ── Migration ─────────────────────────────────────────────────────────────

    /**
     * Legacy tests ke leaderboards rebuild karo; count return hota hai.
     */
    suspend fun backfillLegacyLeaderboards(): Resource<Int>
}
