/*
 * Records one student's attempt at a test as a serializable data class; every field has a default,
 * so an instance can be built with no arguments.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * startTime and createdAt each read the clock on their own when an instance is built, so they may
 * differ slightly; submitTime and rank stay null unless given.
 */
@Serializable
data class TestAttempt(
    val id: String = "",
    val testId: String = "",
    val studentId: String = "",
    val batchId: String = "",
    val startTime: Long = System.currentTimeMillis(),
    val submitTime: Long? = null,
    val status: AttemptStatus = AttemptStatus.IN_PROGRESS,
    val score: Int = 0,
    val correctCount: Int = 0,
    val wrongCount: Int = 0,
    val unansweredCount: Int = 0,
    val rank: Int? = null,
    val createdAt: Long = System.currentTimeMillis()
)
