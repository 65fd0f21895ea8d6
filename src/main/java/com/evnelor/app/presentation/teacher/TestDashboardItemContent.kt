/*
 * Renders one lazy-list item of the test dashboard as a row of three equal-width cards:
 * participant details, the submitted count and the in-progress count. All three read the same
 * State<TestDashboardUiState>, so a new state value updates what they show. The two count cards
 * share one layout, a bold number over a small label, and differ only in field, colour and label.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.card.FACard

@Composable
internal fun LazyItemScope.TestDashboardItemContent(uiState: State<TestDashboardUiState>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
        verticalAlignment = Alignment.Top
    ) {
        // Each card has weight 1f, so the three split the width left after the two FASpacing.sm
        // gaps into equal thirds. Alignment.Top lines up cards of different heights at their tops.
        FACard(modifier = Modifier.weight(1f)) {
            // The participants content is built from the state, then invoked with this card's
            // content scope as its argument, so it draws inside the card.
            TestDashboardParticipantsContent(uiState)(this)
        }

        FACard(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Reading uiState.value inside composition ties this text to the state. The count
                // is shown as plain decimal, so 0 appears as "0".
                Text(
                    text = uiState.value.submittedCount.toString(),
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = "Submitted",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }

        FACard(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The tertiary colour sets the in-progress count apart from the secondary-coloured
                // submitted count.
                Text(
                    text = uiState.value.inProgressCount.toString(),
                    color = MaterialTheme.colorScheme.tertiary,
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = "In Progress",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}
