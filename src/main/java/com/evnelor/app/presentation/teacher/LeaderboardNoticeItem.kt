/*
 * Renders a card in the teacher dashboard list that tells the teacher the stored leaderboard holds
 * fewer ranks than there are submitted students, and asks for a re-evaluation. Both counts are
 * read from the shared dashboard UI state, so the text updates as that state changes. Nothing here
 * compares the counts, so the card shows whenever it is composed.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.card.FACard

// Notice shown when fewer ranks are stored than there are submissions.
internal class LeaderboardNoticeItem(
    private val uiState: State<TestDashboardUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        FACard(
            modifier = Modifier.fillMaxWidth(),
            content = {
                Column(
                    modifier = Modifier.padding(FASpacing.sm),
                ) {
                    Text(
                        text = "Complete Leaderboard Update Available",
                        style = MaterialTheme.typography.titleSmall,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                    )
                    // A small gap separates the bold title from the explanation.
                    Spacer(Modifier.height(FASpacing.xxs))
                    // Example: with submittedCount 12 and a leaderboard of 3 entries, this reads
                    // 12 submitted students, only 3 ranks stored, and Ranks 1 to 12.
                    Text(
                        text = "This assessment has ${uiState.value.submittedCount} submitted students, but currently only ${uiState.value.leaderboard.size} ranks are stored from the legacy Top-3 format. Tap below to re-evaluate and publish the complete leaderboard (Ranks 1 to ${uiState.value.submittedCount}).",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            },
        )
    }
}
