/*
 * Draws the pull-to-refresh spinner inside a box, pinned to its top centre. It takes the
 * refreshing flag from the dashboard state and its colours from the current Material theme.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class StudentHomeScreenPullToRefreshIndicator(
    private val uiState: StudentDashboardUiState
) {
    /**
     * The opt-in is needed because the Material 3 pull-to-refresh API is marked experimental.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun BoxScope.invoke() {
        PullToRefreshDefaults.Indicator(
            state = rememberPullToRefreshState(),
            isRefreshing = uiState.isRefreshing,
            modifier = Modifier.align(Alignment.TopCenter),
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
