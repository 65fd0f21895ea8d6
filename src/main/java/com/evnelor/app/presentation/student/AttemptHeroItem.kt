/*
 * Holds one attempt, its possibly null test and the leaderboard-release flag, and passes them
 * unchanged to the personal result hero card inside a lazy list item.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAttempt

internal class AttemptHeroItem(
    private val attempt: TestAttempt,
    private val test: Test?,
    private val isLeaderboardReleased: Boolean,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        PersonalResultHeroCard(attempt, test, isLeaderboardReleased)
    }
}
