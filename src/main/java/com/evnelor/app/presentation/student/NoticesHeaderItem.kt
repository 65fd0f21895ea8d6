/*
 * Renders the notices section header as a lazy-list item; the class itself is a composable
 * function of LazyItemScope, so an instance fits wherever item content is expected.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class NoticesHeaderItem(
    private val uiState: StudentDashboardUiState,
    private val onNavigateToNotifications: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The View All label is passed only when recentNotifications has entries; an empty list
        // passes null instead.
        FAHomeSectionHeader(
            title = "Notices & Announcements",
            actionLabel = if (uiState.recentNotifications.isNotEmpty()) "View All" else null,
            onActionClick = onNavigateToNotifications,
        )
    }
}
