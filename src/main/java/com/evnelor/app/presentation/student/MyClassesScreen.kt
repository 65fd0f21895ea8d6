/*
 * Shows a student's class sessions on one screen, driven by the uiState StateFlow of
 * MyClassesViewModel. The screen draws an optional batch header with a Materials button and two
 * chips that pick the upcoming or history tab. Below them it shows exactly one body: a loading
 * skeleton, an error, an empty message or a keyed list of sessions. The refresh, retry and chip
 * taps all call back into the view model, and any state it emits afterwards recomposes the screen.
 * Each list row is a StudentClassCard, which reuses TodayClassSessionCard under a date label.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.theme.FAType
import com.evnelor.app.domain.model.ClassSession
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAButtonVariant
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState

/**
 * onNavigateToMaterials defaults to an empty lambda, so the Materials button does nothing unless a
 * caller passes a handler. The view model comes from hiltViewModel unless one is passed in, which
 * lets a caller or test supply its own.
 */
@Composable
fun MyClassesScreen(
    onNavigateBack: () -> Unit,
    onNavigateToMaterials: () -> Unit = {},
    viewModel: MyClassesViewModel = hiltViewModel()
) {
    // Reading uiState through the by delegate subscribes this composable to the flow, so every
    // newly emitted state recomposes the parts that read it.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "My Classes",
                subtitle = "Timetable & Schedule",
                onNavigateBack = onNavigateBack,
                actions = {
                    IconButton(onClick = { viewModel.loadData() }) {
                        // The refresh action calls the same loadData as the error state's retry,
                        // so both go through one reload path.
                        androidx.compose.material3.Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "Refresh",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = FASpacing.md)
        ) {
            // Batch Header
            if (uiState.batchName.isNotBlank()) {
                // The header and its leading spacer appear only when batchName has non-whitespace
                // text. An empty or blank name drops the whole card, including the Materials
                // button.
                Spacer(modifier = Modifier.height(FASpacing.sm))
                FACard(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    androidx.compose.foundation.layout.Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween
                    ) {
                        androidx.compose.foundation.layout.Column {
                            Text(
                                text = uiState.batchName,
                                style = FAType.bodyMedium,
                                color = MaterialTheme.colorScheme.onSurface,
                                modifier = Modifier.padding(bottom = 2.dp)
                            )

                        }

                        FAButton(
                            onClick = onNavigateToMaterials,
                            variant = FAButtonVariant.Outline,
                            text = "Materials"
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(FASpacing.sm))

            // Tabs Row (Upcoming vs History)
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
                    FASpacing.sm
                ),
                verticalAlignment = androidx.compose.ui.Alignment.Top
            ) {
                // Chip selection is derived from uiState rather than held locally, so a chip shows
                // as selected only once the view model's state reports the new tab.
                FAChip(
                    selected = uiState.selectedTab == StudentClassTab.UPCOMING,
                    onClick = { viewModel.onTabSelected(StudentClassTab.UPCOMING) },
                    label = "Upcoming Classes",

                )

                FAChip(
                    selected = uiState.selectedTab == StudentClassTab.HISTORY,
                    onClick = { viewModel.onTabSelected(StudentClassTab.HISTORY) },
                    label = "Past / History",

                )
            }

            Spacer(modifier = Modifier.height(FASpacing.md))

            // Branch order matters here. Loading and error take over the area only while
            // displayClasses is empty, so a reload over existing data keeps the list on screen.
            // For example, isLoading true with three classes falls through to the else branch and
            // still shows all three rows.
            when {
                uiState.isLoading && uiState.displayClasses.isEmpty() -> {
                    com.evnelor.app.presentation.components.skeleton.StudentClassesScreenSkeleton(modifier = Modifier.fillMaxSize())
                }

                // An error with sessions already present is not shown here; it falls through to
                // the list. The elvis fallback text appears only if errorMessage reads null on
                // this second access.
                uiState.errorMessage != null && uiState.displayClasses.isEmpty() -> {
                    FAErrorState(
                        message = uiState.errorMessage ?: "An unexpected error occurred",
                        modifier = Modifier.fillMaxSize(),
                        onRetry = { viewModel.loadData() }
                    )
                }


                // This branch is reached only when the list is empty and neither of the first two
                // branches matched. The title and subtitle then follow the selected tab.
                uiState.displayClasses.isEmpty() -> {
                    FAEmptyState(
                        title = if (uiState.selectedTab == StudentClassTab.UPCOMING) "No Upcoming Classes" else "No Class History",
                        modifier = Modifier.fillMaxSize(),
                        subtitle = if (uiState.selectedTab == StudentClassTab.UPCOMING) "You have no scheduled upcoming classes at this time." else "No past class sessions recorded yet.",
                    )
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = FASpacing.lg),
                        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
                    ) {
                        // Keying rows by id keeps each row's composition tied to its session
                        // across refreshes and reorders. Ids must be unique within displayClasses,
                        // because LazyColumn throws on duplicate keys.
                        items(
                            items = uiState.displayClasses,
                            key = { it.id }) { classSession ->
                            StudentClassCard(classSession = classSession)
                        }
                    }
                }
            }
        }
    }
}

/** A class session card under its date, for both the upcoming and the history list. */
@Composable
private fun StudentClassCard(classSession: ClassSession) {
    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xxs)) {
        // The date string is shown exactly as ClassSession holds it, with no formatting here.
        Text(classSession.date, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        TodayClassSessionCard(session = classSession)
    }
}
