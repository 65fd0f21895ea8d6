package com.evnelor.app.presentation.student

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evnelor.app.core.theme.FADarkBlue800
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.theme.Grey200
import com.evnelor.app.core.theme.Grey300
import com.evnelor.app.core.theme.TextSecondary
import com.evnelor.app.domain.model.AttemptStatus
import com.evnelor.app.domain.model.LeaderboardEntry
import com.evnelor.app.presentation.components.skeleton.TestResultScreenSkeleton

@Composable
fun TestResultScreen(
    onBack: () -> Unit,
    viewModel: TestResultViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // System back is intercepted and sent to onBack instead of the default pop.
    BackHandler {
        onBack()
    }

    Scaffold(
        bottomBar = {
            NavigationBar {
                NavigationBarItem(selected = false, onClick = {}, icon = { Icon(Icons.Default.Home, contentDescription = null) }, label = { Text("Home") })
                NavigationBarItem(selected = false, onClick = {}, icon = { Icon(Icons.Default.PlayCircle, contentDescription = null) }, label = { Text("Available") })
                NavigationBarItem(selected = true, onClick = {}, icon = { Icon(Icons.Default.EmojiEvents, contentDescription = null) }, label = { Text("Rankings") })
                NavigationBarItem(selected = false, onClick = {}, icon = { Icon(Icons.Default.Person, contentDescription = null) }, label = { Text("Profile") })
            }
        }
    ) { padding ->
        if (uiState.isLoading) {
            TestResultScreenSkeleton(modifier = Modifier.fillMaxSize().padding(padding))
            // Leave the content lambda so that only the skeleton is drawn while loading.
            return@Scaffold
        }

        val test = uiState.test
        val attempt = uiState.attempt

        // Rankings open once results are published or the test window has ended.
        val now = System.currentTimeMillis()
        // An endWindow of 0 or less means no end time is set, so only publishing opens rankings.
        // The time is read only when this content recomposes, so passing endWindow alone does not
        // redraw the screen.
        val windowClosed = test?.let { it.isResultPublished || (it.endWindow > 0L && now >= it.endWindow) } ?: false
        // An evaluated attempt shows its result even before the test's results are published.
        val resultPublished = test?.isResultPublished == true ||
            attempt?.status == AttemptStatus.EVALUATED

        // Podium entries (ranks 1–3) and the remaining rankers, recomputed when the leaderboard changes.
        val leaderboard = uiState.leaderboard
        // Ranks of 0 or below fall into neither list. For example, ranks [0, 1, 2, 5] give
        // topThree [1, 2] and rest [5], and rank 0 is not shown.
        val topThree = remember(leaderboard) { leaderboard.filter { it.rank in 1..3 } }
        val rest = remember(leaderboard) { leaderboard.filter { it.rank > 3 } }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = FASpacing.md),
            contentPadding = PaddingValues(vertical = FASpacing.md),
            verticalArrangement = Arrangement.spacedBy(FASpacing.md)
        ) {
            item { TestResultHeader(test) }

            // With no attempt, the not-evaluated state is shown. With an attempt, the
            // not-published state is shown until results are published or the attempt is
            // evaluated.
            if (attempt != null) {
                if (!resultPublished) {
                    item {
                        FADebugLabel(label = "LOCKED STATE")
                        TestResultNotPublishedState()
                    }
                } else {
                    item { AttemptResultSection(attempt, test, windowClosed) }
                    item { AttemptDetailsSection(attempt) }
                }
            } else {
                item {
                    FADebugLabel(label = "LOCKED STATE")
                    TestResultNotEvaluatedState()
                }
            }

            item {
                LeaderboardSummary(uiState)
            }

            // The window check comes before the empty check, so a filled leaderboard still shows
            // "coming soon" until the window closes.
            if (!windowClosed) {
                item {
                    FADebugLabel(label = "LOCKED STATE")
                    RankingsComingSoonState()
                }
            } else if (uiState.leaderboard.isEmpty()) {
                item {
                    FADebugLabel(label = "EMPTY STATE")
                    RankingsEmptyState()
                }
            } else {
                if (topThree.isNotEmpty()) {
                    item {
                        TopRankersSection(topThree, uiState)
                    }
                }

                if (rest.isNotEmpty()) {
                    item {
                        RemainingRankersHeader(rest)
                    }

                    items(
                        items = rest,
                        key = { it.rank }
                    ) { entry ->
                        val currentStudentId = uiState.currentStudentId
                        val attempt = uiState.attempt
                        // Rows without a student id fall back to matching the current attempt's rank.
                        val isCurrentStudent = when {
                            entry.studentId.isNotBlank() && entry.studentId == currentStudentId -> true
                            // This branch applies to every row the first one does not match, so
                            // any row whose rank equals the current student's attempt rank is
                            // highlighted.
                            attempt != null && attempt.studentId == currentStudentId -> attempt.rank == entry.rank
                            else -> false
                        }

                        RemainingLeaderboardRow(
                            entry = entry,
                            isCurrentStudent = isCurrentStudent,
                            canonicalStudentName = uiState.canonicalStudentName
                        )
                    }
                }

                item {
                    TestResultLeaderboardNotice()
                }
            }
        }
    }
}

@Composable
private fun TestResultHeader(test: com.evnelor.app.domain.model.Test?) {
    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
        // Without a test, generic titles are shown instead of the subject and title.
        Text(
            text = test?.let { "Test Completed • ${it.subject}" } ?: "Test Completed",
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = test?.title ?: "Test Result",
            style = MaterialTheme.typography.bodyMedium,
            color = Grey300
        )
    }
}

@Composable
private fun AttemptResultSection(
    attempt: com.evnelor.app.domain.model.TestAttempt,
    test: com.evnelor.app.domain.model.Test?,
    isWindowClosed: Boolean
) {
    ResultDashboardCard(
        attempt = attempt,
        totalParticipants = if (isWindowClosed)
            (attempt.totalParticipants.takeIf { it > 0 } ?: test?.totalParticipants ?: 0)
        else 0
    )
}

@Composable
private fun AttemptDetailsSection(
    attempt: com.evnelor.app.domain.model.TestAttempt
) {
    AttemptDetailCard(
        label = "Answered",
        value = "${attempt.answersFilledCount} / ${attempt.totalQuestions}"
    )
}

@Composable
private fun LeaderboardSummary(
    uiState: TestResultUiState
) {
    // Without a test result the summary card is not drawn at all.
    val testResult = uiState.testResult ?: return
    val isLoading = uiState.isLoading

    // The badge is rebuilt only when rank, top score or participant count changes, not on every
    // recomposition.
    val resolvedBadge = remember(
        testResult.currentStudentRank,
        testResult.topScore,
        testResult.totalParticipants
    ) {
        // Off the main thread the badge is null, and the card is drawn without it.
        if (isMainThread) {
            AchievementBadgeEngine.getHighestEarnedBadge(
                TestResultEngagementEngine.buildProfile(
                    currentRank = testResult.currentStudentRank,
                    topScore = testResult.topScore,
                    totalParticipants = testResult.totalParticipants
                )
            )
        } else null
    }

    LeaderboardSummaryCard(
        currentStudentRank = testResult.currentStudentRank,
        topperName = testResult.topperName,
        totalParticipants = testResult.totalParticipants,
        isLeaderboardReady = testResult.isLeaderboardReady,
        currentStudentScore = testResult.currentStudentScore,
        topScore = testResult.topScore,
        resolvedBadge = resolvedBadge,
        isLoading = isLoading
    )
}

@Composable
private fun TopRankersSection(
    entries: List<LeaderboardEntry>,
    uiState: TestResultUiState
) {
    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
        entries.forEach { entry ->
            CompactTopRankerRow(
                rank = entry.rank,
                studentName = entry.studentName,
                score = entry.score,
                isCurrentStudent = entry.studentId == uiState.currentStudentId
            )
        }
    }
}

@Composable
private fun RemainingRankersHeader(entries: List<LeaderboardEntry>) {
    FASectionHeader(title = "All Rankers")
    Text(
        text = "Showing ${entries.size} more rankers",
        style = MaterialTheme.typography.labelSmall,
        color = Grey200
    )
}

@Composable
private fun TestResultLeaderboardNotice() {
    Surface(
        shape = androidx.compose.foundation.shape.RoundedCornerShape(16.dp),
        color = FADarkBlue800.copy(alpha = 0.4f)
    ) {
        Text(
            text = "Long press to view AM marks",
            style = MaterialTheme.typography.labelSmall,
            color = TextSecondary,
            modifier = Modifier.padding(horizontal = FASpacing.md, vertical = 12.dp)
        )
    }
}
