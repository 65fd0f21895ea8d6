/*
 * Holds one attempt and, inside a lazy list item, shows its correct, wrong and unanswered counts
 * in the performance stats row.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evnelor.app.domain.model.TestAttempt

internal class PerformanceStatsItem(private val attempt: TestAttempt) {

    @Composable
    operator fun LazyItemScope.invoke() {
        PerformanceStatsRow(
            correct    = attempt.correctCount,
            wrong      = attempt.wrongCount,
            unanswered = attempt.unansweredCount,
        )
    }
}
