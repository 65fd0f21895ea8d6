/*
 * Holds one test's settings as a serializable value; every field has a default, so decoding still
 * works when fields are missing.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * When createdAt is absent, it takes the current time at construction, so two such instances can
 * differ.
 */
@Serializable
data class Test(
    val id: String = "",
    val batchId: String = "",
    val title: String = "",
    val description: String = "",
    val type: TestType = TestType.LIVE,
    val totalQuestions: Int = 0,
    val totalMarks: Int = 0,
    val durationMinutes: Int = 45,
    val startWindow: Long = 0L,
    val endWindow: Long = 0L,
    val status: TestStatus = TestStatus.DRAFT,
    val isResultPublished: Boolean = false,
    val createdBy: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
