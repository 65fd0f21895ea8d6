package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.state.FAEmptyState

/**
 * Fixed placeholder text. NoUpcomingTestsCard reuses it inside a card, so edits here change
 * both.
 */
@Composable
fun NoUpcomingTestsState() {
    FAEmptyState(
        title = "No Upcoming Tests",
        description = "No active tests scheduled right now.",
        modifier = Modifier.padding(vertical = FASpacing.md)
    )
}
