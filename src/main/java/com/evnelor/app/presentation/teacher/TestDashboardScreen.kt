/*
 * Shows a teacher's dashboard for one test, driven entirely by the state that
 * TestDashboardViewModel exposes. The screen collects that state and calls init whenever testId
 * changes. It then picks one of three views: a skeleton, an empty state, or a LazyColumn of cards.
 * The item helpers receive the State holder rather than a snapshot, and they read the current
 * value through dashboardState. A single date formatter, fixed to a locale and time zone, is
 * shared by every attempt card.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.LeaderboardEntry
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.presentation.components.avatar.FAAvatar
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
    onNavigateToCreateNotification: (batchId: String, title: String, message: String) -> Unit = { _, _, _ -> },
    viewModel: TestDashboardViewModel = hiltViewModel()
) {
    // The holder is kept alongside the delegated value so that item helpers can read the latest
    // state through dashboardState, while the branches below use the unwrapped uiState.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder

    // Keyed on testId, so init runs on first composition and again only when testId changes, not
    // on every recomposition.
    LaunchedEffect(testId) {
        viewModel.init(testId)
    }
    
    // Remembered so one formatter is reused across recompositions. The fixed US locale and
    // Asia/Kolkata zone make the pattern render 12-hour times with an AM/PM marker identically on
    // every device.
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
                    with(TopBarRefreshAction(viewModel)) { Content() }
                }
            )
        }
    ) { paddingValues ->
        if (uiState.isLoading && uiState.test == null) {
            // The skeleton appears only while loading with no test yet, so a reload of an already
            // shown test keeps the existing content on screen.
            TeacherTestDashboardScreenSkeleton(modifier = Modifier.fillMaxSize().padding(paddingValues))
        } else if (uiState.test == null) {
            // Reached when the test is null and loading has finished; a view-model error message,
            // if any, replaces the default text.
            FAEmptyState(
                message = uiState.errorMessage ?: "The requested assessment could not be found or has been removed.",
                title = "Test Not Found",
                icon = Icons.Default.Assessment,
                modifier = Modifier.fillMaxSize().padding(paddingValues)
            )
        } else {
            // The two branches above leave test non-null here. A local copy is taken because the
            // delegated uiState.test cannot be smart-cast.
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
                    // Message cards get the holder, so they render whatever message is current
                    // when they compose.
                    item { with(SuccessCardItem(uiStateHolder)) { Content() } }
                }
                if (uiState.errorMessage != null) {
                    item { with(ErrorCardItem(uiStateHolder)) { Content() } }
                }

                // 2. Exam Meta Info Panel
                item { TestDashboardScreenItem(test, displayDateFormatter, onNavigateToCreateNotification, uiStateHolder)(this) }

                // 3. Stats Row
                item { TestDashboardItemContent(uiStateHolder) }

                // The notice row is added only when the state flags a legacy leaderboard.
                if (uiState.isLegacyLeaderboardDetected) {
                    item { LeaderboardNoticeItem(uiStateHolder)(this) }
                }

                // 3.1 Action buttons
                item { EvaluateButtonItem(viewModel, uiStateHolder, test)(this) }

                // 3.5 Leaderboard Ranking widget
                if (uiState.leaderboard.isNotEmpty()) {
                    item { LeaderboardTitleItem(uiStateHolder)(this) }
                    // Row count equals the leaderboard size, and LeaderboardItemContent maps each
                    // index to its entry.
                    items(uiState.leaderboard.size, itemContent = LeaderboardItemContent(uiState.leaderboard))
                }

                // 4. Student Submissions List Title
                item { AttemptsHeader(uiState) }

                // An empty list still produces one row, the empty state, instead of leaving the
                // section blank.
                if (uiState.attempts.isEmpty()) {
                    item {
                        EmptyAttemptsView()
                    }
                } else {
                    val attempts = uiState.attempts
                    // Keying by attempt id keeps each row's item state tied to its attempt when
                    // the list changes. LazyColumn requires these ids to be unique.
                    items(
                        count = attempts.size,
                        key = { attempts[it].id },
                        itemContent = TestAttemptItemContent(attempts, uiStateHolder, displayDateFormatter)
                    )
                }
            }
        }
    }
}

/**
 * This is an unchecked cast: it throws ClassCastException if the State holds anything other than
 * TestDashboardUiState.
 */
internal fun dashboardState(state: State<*>): TestDashboardUiState = state.value as TestDashboardUiState

@Composable
private fun AttemptsHeader(uiState: TestDashboardUiState) {
    // The count comes from the attempts list, so three attempts show "Student Submissions (3)".
    Text(
        text = "Student Submissions (${uiState.attempts.size})",
        style = MaterialTheme.typography.titleMedium,
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold
    )
}

@Composable
private fun EmptyAttemptsView() {
    FAEmptyState(
        title = "No submissions yet",
        message = "Students' attempts appear here once they start the test.",
        icon = Icons.Default.Assessment,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
internal fun ColumnScope.TestAttemptCardContent(attempt: TestAttempt, studentName: String, admissionNo: String?, sdf: SimpleDateFormat) {
    // Wraps AttemptCardItem so callers in a ColumnScope can render an attempt card with a plain
    // function call.
    with(AttemptCardItem(attempt, studentName, admissionNo, sdf)) { Content() }
}

/** Rank label, photo and name, and "score/total". */
@Composable
internal fun ColumnScope.LeaderboardCardContent(entry: LeaderboardEntry, rankLabel: String) {
    Text(rankLabel, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold)
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // A blank name becomes "Student" and a blank photo URL becomes null before either reaches
        // FAAvatar.
        FAAvatar(name = entry.studentName.ifBlank { "Student" }, imageUrl = entry.studentPhotoUrl.ifBlank { null }, size = 36.dp)
        Spacer(Modifier.width(FASpacing.sm))
        // weight(1f) lets the name take the remaining width, pushing the score to the row's end.
        Text(entry.studentName, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
        // A score of 42 with totalMarks 50 renders as "42/50".
        Text("${entry.score}/${entry.totalMarks}", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    }
}
