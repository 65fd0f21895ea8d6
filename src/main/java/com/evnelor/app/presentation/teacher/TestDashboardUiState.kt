/*
 * Holds the teacher's dashboard state for one test: loading and evaluation flags, messages, the
 * test, its batch, attempts, leaderboard and a string-keyed student map; the counts below are
 * recomputed from the attempts on each read.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.AttemptStatus
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.LeaderboardEntry
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAttempt

data class TestDashboardUiState(
    val isLoading: Boolean = true,
    val isEvaluating: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val test: Test? = null,
    val batch: Batch? = null,
    val attempts: List<TestAttempt> = emptyList(),
    val leaderboard: List<LeaderboardEntry> = emptyList(),
    val studentsMap: Map<String, StudentWithUser> = emptyMap()
) {
    val totalParticipants: Int get() = attempts.size
    /**
     * Evaluated attempts also count as submitted, so 2 SUBMITTED plus 1 EVALUATED gives 3.
     */
    val submittedCount: Int get() = attempts.count { it.status == AttemptStatus.SUBMITTED || it.status == AttemptStatus.EVALUATED }
    val inProgressCount: Int get() = attempts.count { it.status == AttemptStatus.IN_PROGRESS }
    /**
     * Needs a loaded test, no evaluation running, and at least one submitted or evaluated attempt.
     */
    val canEvaluate: Boolean get() = test != null && !isEvaluating && submittedCount > 0
    
    // Results are published for more than three submissions, yet the leaderboard holds only one to three entries
    val isLegacyLeaderboardDetected: Boolean get() = test != null && 
        test.isResultPublished && 
        submittedCount > 3 && 
        leaderboard.size in 1..3
}
