/*
 * Returns the per-index item content for a lazy leaderboard list. Each call reads the entry at
 * that index, derives a label and card colour from its rank, and shows LeaderboardCardContent
 * inside a full-width FACard. The index must lie within items, or items[index] throws.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evnelor.app.domain.model.LeaderboardEntry
import com.evnelor.app.presentation.components.card.FACard

// ─── Sub-Composables ────────────────────────────────────────────────────────────

internal fun LeaderboardItemContent(items: List<LeaderboardEntry>) : @Composable() (LazyItemScope.(index: Int) -> Unit) = { index ->
    val entry = items[index]
    val rank = entry.rank
    val rankLabel = when (rank) {
        // Only ranks 1 to 3 get a medal label, so rank 7, for example, reads Rank 7.
        1 -> "🥇 1st Place"
        2 -> "🥈 2nd Place"
        3 -> "🥉 3rd Place"
        else -> "Rank ${entry.rank}"
    }
    val rankColor = when (rank) {
        // The top three ranks use the primary, secondary and tertiary containers, and every other
        // rank uses surfaceVariant.
        1 -> MaterialTheme.colorScheme.primaryContainer
        2 -> MaterialTheme.colorScheme.secondaryContainer
        3 -> MaterialTheme.colorScheme.tertiaryContainer
        else -> MaterialTheme.colorScheme.surfaceVariant
    }

    FACard(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = rankColor)
    ) {
        LeaderboardCardContent(
            entry = entry,
            rankLabel = rankLabel
        )
    }
}
