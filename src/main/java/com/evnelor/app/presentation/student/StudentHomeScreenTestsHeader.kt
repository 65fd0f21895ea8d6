/*
 * Adds a list item that heads the assessments section, with a fixed title and action label; a
 * click on the action goes to the navigation callback passed in at construction.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class StudentHomeScreenTestsHeader(
    private val onNavigateToTests: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        FAHomeSectionHeader(
            title = "Assessments & Tests",
            actionLabel = "Test Hub",
            onActionClick = onNavigateToTests
        )
    }
}
