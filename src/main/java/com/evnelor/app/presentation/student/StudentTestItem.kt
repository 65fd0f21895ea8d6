package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAttempt

/**
 * Pairs a test with this student's attempt; null means no attempt is held.
 */
data class StudentTestItem(
    val test: Test,
    val myAttempt: TestAttempt? = null
) {
    /** The test's status in lower case, e.g. "published". */
    val computedStatus: String
        get() = test.status.name.lowercase()
}
