package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.skeleton.TeacherTestDashboardScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * TestDashboardScreen
 *
 * Teacher dashboard for a single test: shows the test details, stats,
 * leaderboard and student submissions.
 */
@Composable
fun TestDashboardScreen(
    testId: String,
    onNavigateBack: () -> Unit,
    onNavigateToCreateNotification: (title: String, deepLink: String, type: String) -> Unit = { _, _, _ -> },
    viewModel: TestDashboardViewModel = hiltViewModel()
) {
    // Each new state emission recomposes the whole screen.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on testId, so init runs once per test id rather than on every recomposition.
    LaunchedEffect(testId) {
        viewModel.init(testId)
    }
    
    // Built once and reused across recompositions. A fixed locale and the Asia/Kolkata zone make
    // times read the same whatever the device settings.
    val displayDateFormatter = remember {
        SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        }
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Test Dashboard & Results",
                subtitle = "Submissions & Performance Analytics",
                onBackClick = onNavigateBack,
                actions = {
                    TestDashboardActions(viewModel)
                }
            )
        }
    ) { paddingValues ->
        if (uiState.isLoading && uiState.test == null) {
            // The skeleton shows only while loading with no test yet, so a reload that already has
            // a test keeps the dashboard visible.
            TeacherTestDashboardScreenSkeleton(modifier = Modifier.fillMaxSize().padding(paddingValues))
        } else if (uiState.test == null) {
            FAEmptyState(
                message = "The requested assessment could not be found or has been removed.",
                title = "Test Not Found",
                icon = Icons.Default.Assessment,
                modifier = Modifier.fillMaxSize().padding(paddingValues)
            )
        } else {
            // The null case was handled above, but a delegated `by` property cannot be smart-cast,
            // so the non-null test is asserted here.
            val test = uiState.test!!
            
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = FASpacing.screenHorizontal),
                contentPadding = PaddingValues(vertical = FASpacing.md),
                verticalArrangement = Arrangement.spacedBy(FASpacing.md)
            ) {
                // 1. Success & Error messages
                if (uiState.successMessage != null) {
                    item { SuccessMessage(uiState) }
                }
                if (uiState.errorMessage != null) {
                    item { ErrorMessage(uiState) }
                }

                // 2. Exam Meta Info Panel
                item { TestHeader(test, displayDateFormatter, onNavigateToCreateNotification, uiState) }

                // 3. Stats Row
                item { TestStats(uiState) }

                if (uiState.isLegacyLeaderboardDetected()) {
                    item { LegacyLeaderboardWarning(uiState) }
                }

                // 3.1 Action buttons
                item { TestActions(viewModel, uiState, test) }

                // 3.5 Leaderboard Ranking widget
                if (uiState.leaderboard.isNotEmpty()) {
                    item { LeaderboardHeader(uiState) }
                    // These rows carry no key, so their item state follows list position.
                    items(uiState.leaderboard) { result ->
                        LeaderboardRow(result)
                    }
                }

                // 4. Student Submissions List Title
                item { AttemptsHeader(uiState) }

                // With no attempts, a single placeholder item replaces the list.
                if (uiState.attempts.isEmpty()) {
                    item {
                        EmptyAttemptsView()
                    }
                } else {
                    // Keying by id keeps each row's item state with its attempt when the list
                    // changes. Ids must be unique here, because LazyColumn rejects duplicate keys.
                    items(
                        items = uiState.attempts,
                        key = { it.id }
                    ) { attempt ->
                        StudentAttemptRow(
                            attempt = attempt,
                            isExpanded = uiState.expandedStudentAttemptId == attempt.id,
                            dateFormatter = displayDateFormatter
                        )
                    }
                }
            }
        }
    }
}
