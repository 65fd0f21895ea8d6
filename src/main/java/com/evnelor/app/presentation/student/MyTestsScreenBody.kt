/*
 * Draws a student's test list with a toolbar of two filter chips and a refresh button, followed by
 * one content area chosen from uiState. The content area shows a loading skeleton, an error, an
 * empty message or a scrolling list. This function keeps no state of its own. The filter index
 * comes in from the caller, and each click or refresh goes back out through a callback, so the
 * caller must update selectedFilterIndex or uiState before anything changes on screen.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.button.FAIconButton
import com.evnelor.app.presentation.components.skeleton.StudentTestsScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState

import java.text.SimpleDateFormat

/**
 * Body composable extracted from MyTestsScreen.
 */
@Composable
internal fun MyTestsScreenBody(
    paddingValues: PaddingValues,
    isEmbedded: Boolean,
    uiState: MyTestsUiState,
    selectedFilterIndex: Int,
    onFilterIndexChange: (Int) -> Unit,
    onRefresh: () -> Unit,
    onNavigateToResult: (String) -> Unit,
    onNavigateToLiveTest: (String) -> Unit,
    sdf: SimpleDateFormat,
) {
    // When the screen is embedded, the outer padding is replaced by zero. The horizontal md
    // padding below is added in both cases, because chained padding modifiers stack.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues = if (isEmbedded) PaddingValues(0.dp) else paddingValues)
            .padding(horizontal = FASpacing.md, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(FASpacing.sm))

        // Compact toolbar row: filter chips and refresh button
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A chip looks selected only when selectedFilterIndex matches it. Clicking a chip
                // only reports its index, so it does not highlight until the caller passes that
                // index back in.
                FAChip(
                    selected = selectedFilterIndex == 0,
                    onClick = { onFilterIndexChange(0) },
                    label = "Active & Upcoming"
                )
                FAChip(
                    selected = selectedFilterIndex == 1,
                    onClick = { onFilterIndexChange(1) },
                    label = "Completed & Results"
                )
            }

            // This button calls the same onRefresh callback that the error state uses for retry.
            FAIconButton(
                onClick = onRefresh,
                icon = Icons.Default.Refresh,
                contentDescription = "Refresh Tests"
            )
        }

        Spacer(modifier = Modifier.height(FASpacing.md))

        // The skeleton appears only when both lists are empty, so a refresh that already has data
        // keeps the list on screen. Loading is checked first, so it wins when both loading and an
        // error are set.
        if (uiState.isLoading && uiState.activeTests.isEmpty() && uiState.pastTests.isEmpty()) {
            StudentTestsScreenSkeleton(modifier = Modifier.fillMaxSize())
        } else if (uiState.errorMessage != null && uiState.activeTests.isEmpty() && uiState.pastTests.isEmpty()) {
            // An error replaces the content only when both lists are empty. If either list has
            // items, the error is not shown here and the existing lists stay visible.
            FAErrorState(
                message = uiState.errorMessage ?: "An unexpected error occurred",
                modifier = Modifier.fillMaxSize(),
                onRetry = onRefresh
            )
        } else {
            // Index 0 selects activeTests, and any other value selects pastTests. For example, 1
            // shows pastTests.
            val displayList = if (selectedFilterIndex == 0) uiState.activeTests else uiState.pastTests

            // Only the list for the current filter decides this. With filter 0, an empty
            // activeTests list shows the empty state even if pastTests has items.
            if (displayList.isEmpty()) {
                FAEmptyState(
                    title = if (selectedFilterIndex == 0) "No Active Assessments" else "No Completed Tests",
                    subtitle = if (selectedFilterIndex == 0) {
                        "No active or upcoming assessments scheduled for your batch right now."
                    } else {
                        "No past assessment results found."
                    },
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentPadding = PaddingValues(bottom = FASpacing.lg),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
                ) {
                    // The key is test.id, so ids must be unique within displayList. Compose
                    // rejects a key that is used twice in one lazy list, and stable keys keep each
                    // item's state when the order changes.
                    items(
                        count = displayList.size,
                        key = { index -> displayList[index].test.id }
                    ) { index ->
                        val enrichedTest = displayList[index]
                        // The status comparisons are exact and case-sensitive. For example,
                        // "scheduled" makes isLiveStatus true, but "Active" or "completed" make it
                        // false.
                        MyTestItem(
                            enrichedTest = enrichedTest,
                            isLiveStatus = enrichedTest.computedStatus == "active" || enrichedTest.computedStatus == "scheduled" || enrichedTest.computedStatus == "upcoming" || enrichedTest.computedStatus == "published",
                            sdf = sdf,
                            onNavigateToResult = onNavigateToResult,
                            onNavigateToLiveTest = onNavigateToLiveTest
                        )
                    }
                }
            }
        }
    }
}
