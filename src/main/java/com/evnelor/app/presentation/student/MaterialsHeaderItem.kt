/*
 * Renders the materials section header as a lazy-list item, with a fixed title and an action that
 * goes to the materials screen.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MaterialsHeaderItem(
    private val uiState: StudentDashboardUiState,
    private val onNavigateToMaterials: () -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        FAHomeSectionHeader(
            title = "Notes & Study Materials",
            actionLabel = "View All".takeIf { uiState.recentMaterials.isNotEmpty() },
            onActionClick = onNavigateToMaterials
        )
    }
}
