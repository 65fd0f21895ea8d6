/*
 * Draws the student dashboard's bottom tab bar and ties it to state the caller owns. The class
 * reads and writes the `selectedTab` holder for tab selection. It reads `uiState` only for the
 * Test tab's dot flag. Callers construct it with both holders and then invoke it inside
 * composition.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing

/** Bottom navigation bar of the student dashboard: a divider above a row of tab items. */
internal class StudentDashboardColumnContent(
    private val selectedTab: MutableState<StudentTab>,
    private val uiState: State<StudentDashboardUiState>,
) {
    /**
     * As an operator, `invoke` lets an instance be called like a composable function. Reading
     * `.value` on both holders here makes the bar recompose whenever the selection or the UI state
     * changes.
     */
    @Composable operator fun invoke() {
Column(modifier = Modifier.fillMaxWidth()) {
    HorizontalDivider(
        thickness = 1.dp,
        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f),
    )
    // `SpaceAround` gives the four items equal space on each side, so they spread evenly across
    // the full width.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = FASpacing.xs),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each item is marked selected when the shared tab equals its own, and clicking writes
        // that tab back. At most one item is therefore marked at a time.
        StudentNavItem(
            selected = selectedTab.value == StudentTab.HOME,
            onClick = { selectedTab.value = StudentTab.HOME },
            icon = Icons.Filled.Home,
            label = "Home",
        )
        StudentNavItem(
            selected = selectedTab.value == StudentTab.BATCH,
            onClick = { selectedTab.value = StudentTab.BATCH },
            icon = Icons.Filled.Groups,
            label = "Batch",
        )
        // Only this item passes `hasDot`, which follows `hasAvailableTests` whether or not the
        // Test tab is selected.
        StudentNavItem(
            selected = selectedTab.value == StudentTab.TEST,
            onClick = { selectedTab.value = StudentTab.TEST },
            icon = Icons.Filled.Quiz,
            label = "Test",
            hasDot = uiState.value.hasAvailableTests,
        )
        StudentNavItem(
            selected = selectedTab.value == StudentTab.MORE,
            onClick = { selectedTab.value = StudentTab.MORE },
            icon = Icons.Filled.Menu,
            label = "More",
        )
    }
}
}
}
