/*
 * Renders the schedule section header as a lazy-list item whose action calls the supplied
 * navigation callback.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ScheduleHeaderItem(
    private val onNavigateToClasses: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Unlike the notices header, this action label is fixed and does not depend on any state.
        FAHomeSectionHeader(
            title = "Today's Schedule",
            actionLabel = "View Timetable",
            onActionClick = onNavigateToClasses,
        )
    }
}
