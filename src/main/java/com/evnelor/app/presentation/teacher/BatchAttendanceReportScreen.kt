/*
 * Renders a teacher's attendance report for one batch from the state in
 * BatchAttendanceReportViewModel and sends every user choice back to that view model. Batch picks,
 * month and year edits and custom start and end dates call selectBatch, selectMonthAndYear and
 * selectCustomRange. The screen then redraws from the new uiState. The only state kept locally is
 * whether the batch menu is open. The isCustomRange flag picks which date inputs appear, and the
 * loading flag and report list pick between a skeleton, an empty message and the student list.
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.skeleton.AttendanceReportSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState

/**
 * Batch Attendance Report Screen for teachers. Displays student attendance statistics
 * and queries history by month or custom ranges.
 *
 * @param initialBatchId Batch ID to load on launch.
 * @param onNavigateBack Returns back to calling screen.
 * @param viewModel Injected [BatchAttendanceReportViewModel].
 */
@Composable
fun BatchAttendanceReportScreen(
    initialBatchId: String = "",
    onNavigateBack: () -> Unit,
    viewModel: BatchAttendanceReportViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new uiState, so every read of uiState below
    // shows the latest view model values.
    val uiState by viewModel.uiState.collectAsState()
    // Menu expansion is local UI state that only lives across recompositions, so it starts closed
    // again whenever the screen leaves and re-enters composition.
    var isBatchMenuExpanded by remember { mutableStateOf(false) }

    // Keyed on initialBatchId, so this runs on first composition and again only when the argument
    // changes. The default blank id skips the call, which leaves any batch choice to the user.
    LaunchedEffect(initialBatchId) {
        if (initialBatchId.isNotBlank()) {
            viewModel.selectBatch(initialBatchId)
        }
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Attendance Reports",
                subtitle = if (uiState.selectedBatchId.isNotBlank()) {
                    // If the selected id is not yet among the loaded batches, find returns null
                    // and the subtitle reads "Batch: " with an empty name.
                    val batch = uiState.batches.find { it.id == uiState.selectedBatchId }
                    "Batch: ${batch?.name ?: ""}"
                } else null,
                onNavigateBack = onNavigateBack
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = FASpacing.screenHorizontal)
        ) {
            Spacer(modifier = Modifier.height(FASpacing.xs))

            // 1. Batch Selector Menu
            ExposedDropdownMenuBox(
                expanded = isBatchMenuExpanded,
                onExpandedChange = { isBatchMenuExpanded = it }
            ) {
                // The menu gets a lambda that writes isBatchMenuExpanded, so it can change the
                // same flag the dropdown box toggles.
                BatchSelectorMenu(uiState, isBatchMenuExpanded, viewModel) { isBatchMenuExpanded = it }
            }

            Spacer(modifier = Modifier.height(FASpacing.xs))

            // 2. Date Range Selector Tabs/Toggles
            TabRow(selectedTabIndex = if (uiState.isCustomRange) 1 else 0) {
                // The selected tab index is 1 for a custom range and 0 otherwise, so the order of
                // tabs inside DateRangeTabs decides which one is highlighted.
                DateRangeTabs(viewModel, uiState)
            }

            Spacer(modifier = Modifier.height(FASpacing.xs))

            // Selector controls based on filter
            if (!uiState.isCustomRange) {
                // Month & Year Selector controls
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Text that does not parse, including an empty field, becomes month 1. Parsed
                    // values outside 1..12, such as 13, are dropped without a call, and because
                    // the field's value comes from state it keeps showing the old month. The
                    // current year is sent unchanged.
                    FATextField(
                        value = uiState.selectedMonth.toString(),
                        onValueChange = { month ->
                            val nextM = month.toIntOrNull() ?: 1
                            if (nextM in 1..12) viewModel.selectMonthAndYear(nextM, uiState.selectedYear)
                        },
                        label = "Month (1-12)",
                        modifier = Modifier.weight(1f),
                        singleLine = true
                    )
                    // An empty or non-numeric entry becomes 2026, and only years 2020..2030 reach
                    // the view model. For example, "2019" is ignored, while clearing the field
                    // selects 2026. The current month is sent along unchanged.
                    FATextField(
                        value = uiState.selectedYear.toString(),
                        onValueChange = { year ->
                            val nextY = year.toIntOrNull() ?: 2026
                            if (nextY in 2020..2030) viewModel.selectMonthAndYear(uiState.selectedMonth, nextY)
                        },
                        label = "Year",
                        modifier = Modifier.weight(1f),
                        singleLine = true
                    )
                }
            } else {
                // Custom Date Range Selector
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each change sends the whole pair: the new start date plus the end date
                    // currently in state.
                    FADateField(
                        value = uiState.activeStartDate,
                        onValueChange = { viewModel.selectCustomRange(it, uiState.activeEndDate) },
                        label = "Start Date",
                        placeholder = "YYYY-MM-DD",
                        modifier = Modifier.weight(1f)
                    )
                    // This mirrors the start field: the start date currently in state is sent with
                    // the new end date.
                    FADateField(
                        value = uiState.activeEndDate,
                        onValueChange = { viewModel.selectCustomRange(uiState.activeStartDate, it) },
                        label = "End Date",
                        placeholder = "YYYY-MM-DD",
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            Spacer(modifier = Modifier.height(FASpacing.xs))

            // 3. Main List of Reports
            if (uiState.isLoadingReport && uiState.studentReports.isEmpty()) {
                // The skeleton appears only while loading with nothing to show. If reports already
                // exist during a reload, the old list stays on screen instead.
                AttendanceReportSkeleton(modifier = Modifier.fillMaxWidth().weight(1f))
            } else if (uiState.studentReports.isEmpty()) {
                // The period text uses activeStartDate and activeEndDate in both month mode and
                // custom mode, so it shows whatever range the state currently holds.
                Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    FAEmptyState(
                        title = "No attendance data recorded",
                        subtitle = "No attendance logs found in the selected period (${uiState.activeStartDate} to ${uiState.activeEndDate}).",
                        icon = Icons.Default.Assessment
                    )
                }
            } else {
                // weight(1f) lets the list take the height left below the controls and scroll
                // inside it.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.xs),
                    contentPadding = PaddingValues(bottom = FASpacing.md)
                ) {
                    // Report header
                    item {
                        // The header and legend are ordinary list items placed before the student
                        // rows, so they scroll away with them. Student rows are keyed by
                        // studentId, and LazyColumn throws if two reports share an id.
                        AttendanceReportHeader(uiState)
                    }

                    // Legend
                    item {
                        ReportLegend()
                    }

                    // Individual Students
                    items(
                        items = uiState.studentReports,
                        key = { it.studentId }
                    ) { report ->
                        StudentAttendanceRow(report)
                    }
                }
            }
        }
    }
}
