/*
 * Serializable record of one student's ranked score; every property has a default, so decoding
 * tolerates absent keys, and submittedAt falls back to construction time.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class LeaderboardEntry(
    val rank: Int = 1,
    val studentName: String = "",
    val score: Int = 0,
    val totalMarks: Int = 0,
    val submittedAt: Long = System.currentTimeMillis(),
    val studentPhotoUrl: String = "",
    val studentId: String = "",
)
