/*
 * Renders the leaderboard heading for the teacher dashboard list, choosing its wording from how
 * many ranks the shared UI state holds.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

internal class LeaderboardTitleItem(
    private val uiState: State<TestDashboardUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // More than 3 entries gives the batch title, while 3 or fewer, including an empty list,
        // keeps the Top 3 title.
        Text(
            text = if (uiState.value.leaderboard.size > 3) "🏆 Batch Leaderboard" else "🏆 Top 3 Winners Leaderboard",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold,
        )
    }
}
