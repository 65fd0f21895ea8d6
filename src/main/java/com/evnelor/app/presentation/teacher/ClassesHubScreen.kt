/*
 * Shows a teacher's class sessions, with tabs for upcoming, today and all history, plus a row of
 * batch filter chips. The screen composable reads state from a Hilt-provided ClassesHubViewModel
 * and passes its handlers into ClassesHubContent, which draws from that state alone and reports
 * taps through callbacks. Tab and batch choices go to the view model, which is expected to publish
 * a new state that recomposes the tabs, chips and list. A batch id of "ALL" means no batch filter,
 * and it becomes an empty string when the user goes to schedule a class.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.skeleton.ClassesHubScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState

@Composable
fun ClassesHubScreen(
    onNavigateBack: () -> Unit,
    onNavigateToCreateClass: (preSelectedBatchId: String) -> Unit,
    onNavigateToClassDetail: (sessionId: String) -> Unit,
    viewModel: ClassesHubViewModel = hiltViewModel()
) {
    // Collecting the StateFlow makes each new state from the view model recompose this screen and
    // everything below it.
    val uiState by viewModel.uiState.collectAsState()
    // Runs each time the list re-enters composition (back from scheduling, editing, cancelling or
    // restoring a class), so the classes are read again.
    LaunchedEffect(Unit) { viewModel.onRetry() }

    // The content gets the Scaffold's inner padding first, so the list is not drawn under the top
    // bar, and then the screen's horizontal spacing.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Classes & Timetable",
                subtitle = "Sessions, Timings & Cancellations",
                onBackClick = onNavigateBack,
                actions = {
                    IconButton(onClick = { viewModel.onRetry() }) {
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh")
                    }
                }
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = {
                    onNavigateToCreateClass(if (uiState.selectedBatchId != "ALL") uiState.selectedBatchId else "")
                },
                icon = { Icon(Icons.Default.Add, contentDescription = null) },
                text = { Text("Schedule Class", fontWeight = FontWeight.Bold) },
                containerColor = MaterialTheme.colorScheme.primary
            )
        }
    ) { innerPadding ->
        ClassesHubContent(
            uiState = uiState,
            onTabSelected = viewModel::onTabSelected,
            onBatchFilterChanged = viewModel::onBatchFilterChanged,
            onRetry = viewModel::onRetry,
            onNavigateToCreateClass = onNavigateToCreateClass,
            onNavigateToClassDetail = onNavigateToClassDetail,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = FASpacing.screenHorizontal)
        )
    }
}

/**
 * Keeps no state of its own: each value comes from uiState and each user action goes out through a
 * callback, so it can be shown with any hand-built state.
 */
@Composable
fun ClassesHubContent(
    uiState: ClassesHubUiState,
    onTabSelected: (ClassTabFilter) -> Unit,
    onBatchFilterChanged: (String) -> Unit,
    onRetry: () -> Unit,
    onNavigateToCreateClass: (String) -> Unit,
    onNavigateToClassDetail: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Spacer(modifier = Modifier.height(FASpacing.xs))

        // The tab indicator is placed by the enum's ordinal, so the enum must declare UPCOMING,
        // TODAY and ALL in the same order as the three Tab calls below. Otherwise the indicator
        // would sit under a different tab from the one that is active.
        TabRow(
            selectedTabIndex = uiState.selectedTab.ordinal,
            modifier = Modifier.fillMaxWidth()
        ) {
            Tab(
                selected = uiState.selectedTab == ClassTabFilter.UPCOMING,
                onClick = { onTabSelected(ClassTabFilter.UPCOMING) },
                text = { Text(text = "Upcoming", fontWeight = FontWeight.Bold, fontSize = 14.sp) }
            )
            Tab(
                selected = uiState.selectedTab == ClassTabFilter.TODAY,
                onClick = { onTabSelected(ClassTabFilter.TODAY) },
                text = { Text(text = "Today", fontWeight = FontWeight.Bold, fontSize = 14.sp) }
            )
            Tab(
                selected = uiState.selectedTab == ClassTabFilter.ALL,
                onClick = { onTabSelected(ClassTabFilter.ALL) },
                text = { Text(text = "All History", fontWeight = FontWeight.Bold, fontSize = 14.sp) }
            )
        }

        Spacer(modifier = Modifier.height(FASpacing.xs))

        // Batch filtering row
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)
        ) {
            // The first chip in the row stands for every batch. Its helper returns a function,
            // which is called here with the LazyRow item scope.
            item {
                AllBatchesChip(uiState, onBatchFilterChanged)(this)
            }
            // Batch chips are built by index with no key, so each helper call gets the whole batch
            // list and looks up its own batch by position.
            items(uiState.batches.size) {
                BatchChipItem(uiState.batches, uiState, onBatchFilterChanged)(this, it)
            }
        }

        // Regular Class Schedule info alert for selected batch
        val selectedBatch = uiState.batches.firstOrNull { it.id == uiState.selectedBatchId }
        // The schedule banner appears only when the selected id matches a real batch whose timing
        // is not blank. For example, with "ALL" selected no batch normally matches, so no banner
        // is shown.
        if (selectedBatch != null && selectedBatch.timing.isNotBlank()) {
            Spacer(modifier = Modifier.height(FASpacing.xxs))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = FASpacing.sm, vertical = FASpacing.xs),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.Schedule,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(modifier = Modifier.width(FASpacing.xs))
                    Text(
                        text = "Regular Schedule: ${selectedBatch.timing}",
                        style = MaterialTheme.typography.bodySmall,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(FASpacing.xs))

        // The error banner is drawn above the list area rather than replacing it. An error can
        // therefore appear together with the skeleton, the empty state or a list of earlier
        // results.
        uiState.errorMessage?.let { errorMessage ->
            FAErrorState(
                message = errorMessage,
                onRetry = onRetry,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // The skeleton shows only on a first load with nothing to display. If isLoading is true
        // but three sessions are already listed, those three stay visible during the refresh.
        if (uiState.isLoading && uiState.displayItems.isEmpty()) {
            ClassesHubScreenSkeleton(modifier = Modifier.fillMaxSize())
        } else if (uiState.displayItems.isEmpty()) {
            // This branch covers a finished load that returned no items for the current tab and
            // batch filter.
            Box(
                modifier = Modifier.fillMaxSize().padding(FASpacing.lg),
                contentAlignment = Alignment.Center
            ) {
                // The title depends on the tab. The when covers all three filter values, so adding
                // a new enum value will stop this from compiling until it is given a title.
                FAEmptyState(
                    title = when(uiState.selectedTab) {
                        ClassTabFilter.UPCOMING -> "No upcoming classes scheduled"
                        ClassTabFilter.TODAY -> "No classes scheduled for today"
                        ClassTabFilter.ALL -> "No class sessions found"
                    },
                    description = "Tap 'Schedule Class' to add a new lecture or lab session.",
                    icon = Icons.Default.Schedule,
                    actionText = "Schedule Class",
                    onAction = {
                        onNavigateToCreateClass(if (uiState.selectedBatchId != "ALL") uiState.selectedBatchId else "")
                    }
                )
            }
        } else {
            // This branch runs whenever displayItems has entries, whether or not a load is still
            // in progress.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = FASpacing.xs),
                verticalArrangement = Arrangement.spacedBy(FASpacing.xs)
            ) {
                // Keying rows by session id lets Compose keep each row's state when sessions are
                // added, removed or reordered. Session ids must be unique in displayItems, because
                // LazyColumn throws on duplicate keys.
                items(uiState.displayItems.size, key = { uiState.displayItems[it].session.id }) {
                    // The helper receives the whole list and the index and returns a function that
                    // is called with the item scope. A tap on the card is expected to pass the
                    // session id to onNavigateToClassDetail.
                    SessionCardItem(uiState.displayItems, onNavigateToClassDetail)(this, it)
                }
            }
        }
    }
}
