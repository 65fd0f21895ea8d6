/*
 * Holds a TestAttempt with its score, its answer counts and the student's name and photo URL,
 * which the comparators sort on.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.TestAttempt

internal data class ScoredAttempt(
    val attempt: TestAttempt,
    val score: Int,
    val correctCount: Int,
    val wrongCount: Int,
    val unansweredCount: Int,
    val studentName: String,
    val studentPhotoUrl: String
)
