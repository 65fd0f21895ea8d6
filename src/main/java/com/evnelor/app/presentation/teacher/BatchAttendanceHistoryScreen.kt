/*
 * Shows one batch's attendance history. A dropdown picks the batch, and a list shows its recorded
 * sessions, each handed the edit-session callback. All data comes from the view model's uiState
 * flow, and changes go back through selectBatch and loadHistory. Only the dropdown's open flag is
 * kept locally. The body picks a skeleton, an empty state or the session list from
 * isLoadingHistory, sessions and selectedBatchId.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Scaffold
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
import com.evnelor.app.presentation.components.skeleton.AttendanceHistorySkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState

/**
 * An empty initialBatchId is the default, and it makes the launch effect reload the current
 * selection instead of choosing a new batch.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BatchAttendanceHistoryScreen(
    initialBatchId: String = "",
    onNavigateBack: () -> Unit,
    onNavigateToEditSession: (batchId: String, date: String) -> Unit,
    viewModel: BatchAttendanceHistoryViewModel = hiltViewModel()
) {
    // collectAsState recomposes on every new uiState value, while the effect below reads
    // uiState.value directly to get the snapshot at launch time.
    val uiState by viewModel.uiState.collectAsState()
    // remember keeps this flag across recompositions but not across configuration changes, so the
    // menu reopens closed after one.
    var isExpanded by remember { mutableStateOf(false) }

    // Keyed on initialBatchId, so it runs when the screen enters composition and again whenever
    // that argument changes.
    LaunchedEffect(initialBatchId) {
        // A whitespace-only id counts as no id and falls through to the reload branch.
        if (initialBatchId.isNotBlank()) {
            viewModel.selectBatch(initialBatchId)
        } else { // back from marking, the selected batch's history is read again
            // The id passed may itself be blank when no batch has been chosen yet.
            viewModel.loadHistory(viewModel.uiState.value.selectedBatchId)
        }
    }

    // The subtitle appears only with a selection; if that id is missing from batches it reads
    // "Batch: " with no name.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Attendance History",
                subtitle = if (uiState.selectedBatchId.isNotBlank()) "Batch: ${uiState.batches.find { it.id == uiState.selectedBatchId }?.name ?: ""}" else null,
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

            // ── Batch Selector Dropdown ───────────────────────────────────────
            ExposedDropdownMenuBox(
                expanded = isExpanded,
                onExpandedChange = { isExpanded = it }
            ) {
                // The lambda lets the menu collapse itself, for example after an item is picked.
                BatchSelectorMenu(uiState, isExpanded, viewModel) { isExpanded = it }
            }

            Spacer(modifier = Modifier.height(FASpacing.sm))

            // ── main Content ──────────────────────────────────────────────────
            if (uiState.isLoadingHistory && uiState.sessions.isEmpty()) {
                // Session history skeleton while the first load is running
                AttendanceHistorySkeleton(modifier = Modifier.fillMaxWidth().weight(1f))
            } else if (uiState.sessions.isEmpty()) {
                // weight(1f) gives the box all height left under the selector, so centring places
                // the message in that free space.
                Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    // With a blank selectedBatchId the title is "Select a batch"; otherwise it
                    // reports that the chosen batch has no sessions.
                    FAEmptyState(
                        title = if (uiState.selectedBatchId.isBlank()) "Select a batch" else "No attendance sessions recorded",
                        subtitle = if (uiState.selectedBatchId.isBlank()) "Choose a batch from the dropdown above to view past daily sessions." else "No daily attendance logs found for this batch.",
                        icon = Icons.Filled.History
                    )
                }
            } else {
                // A reload that starts while sessions already exist keeps the old list on screen
                // instead of the skeleton.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.xs),
                    contentPadding = PaddingValues(bottom = FASpacing.md)
                ) {
                    // Dates serve as keys, so each date may appear only once in sessions;
                    // LazyColumn rejects duplicate keys.
                    items(uiState.sessions, key = { it.date }) { session ->
                        BatchSessionItem(session, onNavigateToEditSession, uiState)
                    }
                }
            }
        }
    }
}
