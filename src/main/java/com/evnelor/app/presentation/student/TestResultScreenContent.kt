/*
 * Renders a student's result for one test: score, answer breakdown and a leaderboard.
 * TestResultScreen reads a single TestResultUiState from TestResultViewModel, starts loading with
 * init(testId) and offers refresh(testId) for retry. It then picks one of three paths: a loading
 * skeleton, a full-screen error, or a scrolling list. In the list, two flags derived from the test
 * and the attempt decide separately whether the score is shown and whether rankings are shown. The
 * private and internal composables below draw the individual cards and leaderboard rows from the
 * state passed to them.
 */
package com.evnelor.app.presentation.student

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.AttemptStatus
import com.evnelor.app.domain.model.LeaderboardEntry
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.card.FAOutlinedCard
import com.evnelor.app.presentation.components.skeleton.TestResultScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState

@Composable
fun TestResultScreen(
    testId: String,
    onBack: () -> Unit,
    viewModel: TestResultViewModel = hiltViewModel()
) {
    // The State holder is kept, not just its value, so the top-bar action receives the live state
    // object while the delegate below reads the current value.
    val uiStateHolder = viewModel.uiState.collectAsStateWithLifecycle()
    val uiState by uiStateHolder

    // Keyed on testId, init runs once per test id and is not repeated on recomposition; a new
    // testId restarts it.
    LaunchedEffect(testId) {
        viewModel.init(testId)
    }

    // Routes the system back gesture to the same onBack callback as the top bar's navigate-back
    // arrow.
    BackHandler {
        onBack()
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Test Result",
                subtitle = "Score & Rankings",
                onNavigateBack = onBack,
                actions = { with(TopBarRefreshAction(viewModel, testId, uiStateHolder)) { invoke() } }
            )
        }
    ) { padding ->
        if (uiState.isLoading) {
            TestResultScreenSkeleton(modifier = Modifier.fillMaxSize().padding(padding))
            // Ends the Scaffold content lambda early so nothing else is composed while loading.
            return@Scaffold
        }
        // With no attempt loaded, a failed load has nothing to show but the error.
        if (uiState.errorMessage != null && uiState.attempt == null) {
            FAErrorState(
                message = uiState.errorMessage ?: "Failed to load result",
                onRetry = { viewModel.refresh(testId) },
                modifier = Modifier.fillMaxSize().padding(padding)
            )
            return@Scaffold
        }

        val test = uiState.test
        val attempt = uiState.attempt

        // Rankings open once results are published or the test window has ended.
        val now = System.currentTimeMillis()
        // With no test, this is false. With endWindow = 1000 and now = 1500 it is true. With
        // endWindow = 0 it is true only when results are published. now is read during
        // composition, and nothing here triggers a recomposition when the window end passes.
        val windowClosed = test?.let { it.isResultPublished || (it.endWindow > 0L && now >= it.endWindow) } ?: false
        // This is independent of windowClosed: an EVALUATED attempt reveals the score before
        // publication, while an ended window alone does not.
        val resultPublished = test?.isResultPublished == true ||
            attempt?.status == AttemptStatus.EVALUATED

        // Podium entries (ranks 1–3) and the remaining rankers, recomputed when the leaderboard changes.
        val leaderboard = uiState.leaderboard
        val topThree = remember(leaderboard) { leaderboard.filter { it.rank in 1..3 } }
        // Entries with rank 0 or a negative rank fall in neither list and are never drawn.
        val rest = remember(leaderboard) { leaderboard.filter { it.rank > 3 } }

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = FASpacing.md),
            contentPadding = PaddingValues(vertical = FASpacing.md),
            verticalArrangement = Arrangement.spacedBy(FASpacing.md)
        ) {
            item { with(ResultTitleItem(test)) { invoke() } }

            // With no attempt, a no-attempt note is shown. With an attempt, the under-evaluation
            // card is shown until results are published or the attempt is evaluated.
            if (attempt != null) {
                // This gate hides both the score card and the stats card until resultPublished
                // holds.
                if (!resultPublished) {
                    item { ResultUnderEvaluationItem() }
                } else {
                    // windowClosed is passed along, so the rank display follows the same rule as
                    // the rankings section below.
                    item { with(AttemptHeroItem(attempt, test, windowClosed)) { invoke() } }
                    item { with(PerformanceStatsItem(attempt)) { invoke() } }
                }
            } else {
                item {
                    FAEmptyState(
                        title = "No Attempt Found",
                        message = "You have no submitted attempt for this test."
                    )
                }
            }

            // Ranking sections are decided only by the window and the leaderboard, so they appear
            // whether or not the student has an attempt.
            if (!windowClosed) {
                item {
                    FAEmptyState(
                        title = "Rankings Coming Soon",
                        message = "Rankings open once results are published or the test window ends."
                    )
                }
            } else if (uiState.leaderboard.isEmpty()) {
                item {
                    FAEmptyState(title = "No Rankings Yet", message = "No ranked attempts for this test yet.")
                }
            } else {
                // topThree can be empty when the leaderboard holds only ranks above 3, and then
                // only the remaining rankers are shown.
                if (topThree.isNotEmpty()) {
                    item {
                        TopRankersSection(topThree, uiState)
                    }
                }

                if (rest.isNotEmpty()) {
                    item {
                        RemainingRankersHeader(rest)
                    }

                    // Keys are ranks, so ranks in rest must be unique, because LazyColumn does not
                    // accept duplicate keys.
                    items(
                        items = rest,
                        key = { it.rank }
                    ) { entry ->
                        val currentStudentId = uiState.currentStudentId
                        val attempt = uiState.attempt
                        // Rows without a student id fall back to matching the current attempt's rank.
                        val isCurrentStudent = when {
                            entry.studentId.isNotBlank() && entry.studentId == currentStudentId -> true
                            // For example, if the current student's attempt has rank 7, any row
                            // with rank 7 whose id did not match above is highlighted. A null
                            // attempt rank matches no row.
                            attempt != null && attempt.studentId == currentStudentId -> attempt.rank == entry.rank
                            else -> false
                        }

                        LeaderboardRow(entry = entry, isCurrentStudent = isCurrentStudent)
                    }
                }
            }
        }
    }
}

/**
 * Draws ranks 1–3 inside one lazy item. Here the highlight uses only a direct student-id
 * comparison, without the rank fallback used for the other rows.
 */
@Composable
private fun TopRankersSection(
    entries: List<LeaderboardEntry>,
    uiState: TestResultUiState
) {
    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
        entries.forEach { entry ->
            LeaderboardRow(entry = entry, isCurrentStudent = entry.studentId == uiState.currentStudentId)
        }
    }
}

@Composable
private fun RemainingRankersHeader(entries: List<LeaderboardEntry>) {
    // The count comes from the list passed in, for example "Showing 12 more rankers" for twelve
    // entries ranked above 3.
    Text(text = "All Rankers", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    Text(
        text = "Showing ${entries.size} more rankers",
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/** Score out of total marks, and the rank once the leaderboard is released. */
@Composable
internal fun PersonalResultHeroCard(attempt: TestAttempt, test: Test?, isLeaderboardReleased: Boolean) {
    FACard(modifier = Modifier.fillMaxWidth()) {
        Text("Your Score", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // Without a loaded test there is no total, so only the raw score is shown, for example
        // "42" instead of "42 / 50".
        Text(
            text = if (test != null) "${attempt.score} / ${test.totalMarks}" else "${attempt.score}",
            style = MaterialTheme.typography.displaySmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )
        // Copying rank to a local value lets the null check below smart-cast it for the string
        // template.
        val rank = attempt.rank
        Text(
            text = if (isLeaderboardReleased && rank != null) "Rank #$rank" else "Rank available once rankings open",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
internal fun PerformanceStatsRow(correct: Int, wrong: Int, unanswered: Int) {
    // Each of the three cards gets weight 1f, so they split the row into equal thirds whatever the
    // counts are.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
        listOf("Correct" to correct, "Wrong" to wrong, "Unanswered" to unanswered).forEach { (label, count) ->
            FAOutlinedCard(modifier = Modifier.weight(1f)) {
                Text("$count", style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text(label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

@Composable
internal fun ResultUnderEvaluationCard() {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Text("Result Under Evaluation", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(
            "Your answers are submitted. Your score appears here once the results are published.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/** One leaderboard line: rank, name and score; the student's own line is highlighted. */
@Composable
private fun LeaderboardRow(entry: LeaderboardEntry, isCurrentStudent: Boolean) {
    // The current student's row uses primaryContainer; every other row uses a 40%-alpha
    // surfaceVariant.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = FAShapes.card,
        color = if (isCurrentStudent) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = FASpacing.md, vertical = FASpacing.sm),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(FASpacing.md)
        ) {
            Text("#${entry.rank}", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // The name takes weight 1f, so it fills the space between rank and score and pushes
            // the score to the right edge.
            Text(
                text = if (isCurrentStudent) "${entry.studentName} (You)" else entry.studentName,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge
            )
            // The total comes from the entry itself, not from the test, so each row shows its own
            // score / totalMarks pair.
            Text("${entry.score} / ${entry.totalMarks}", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.SemiBold)
        }
    }
}
