/*
 * Holds an immutable snapshot of a test result view: the test, the student's attempt, a
 * leaderboard, student identity and status flags.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.LeaderboardEntry
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAttempt

/**
 * Defaults describe an initial load with nothing fetched yet.
 */
data class TestResultUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val test: Test? = null,
    val attempt: TestAttempt? = null,
    val leaderboard: List<LeaderboardEntry> = emptyList(),
    val currentStudentId: String = "",
    val canonicalStudentName: String = ""
)
