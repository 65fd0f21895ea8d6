/*
 * Renders the teacher's hub of tests: it reads `TestsHubViewModel` state, asks the view model to
 * load data when first shown, and draws batch and status filter chips, banners, and a skeleton,
 * empty state or list of test cards. Filter chips and the refresh and retry buttons only call view
 * model methods; the list is redrawn from the state the view model emits. A single nullable
 * `MutableState<Test?>` created in `TestsHubScreen` is handed down to every card, so setting it
 * from a card opens the delete dialog at screen level. The batch sentinel "ALL" means no batch is
 * chosen and becomes an empty string when navigating to test creation.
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
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestStatus
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAIconButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.dialog.FAAlertDialog
import com.evnelor.app.presentation.components.skeleton.TeacherTestsHubScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Composable
fun TestsHubScreen(
    onNavigateBack: () -> Unit,
    onNavigateToCreateTest: (String) -> Unit,
    onNavigateToEditTest: (String) -> Unit,
    onNavigateToDashboard: (String) -> Unit,
    viewModel: TestsHubViewModel = hiltViewModel()
) {
    // The holder is kept as well as the delegated value, because `BatchChip` takes the `State`
    // object itself rather than a copied snapshot of the UI state.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    // The `Unit` key makes this load run when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadData() }
    
    // Confirm deletion state
    val testToDeleteState = remember { mutableStateOf<Test?>(null) }
    // A non-null value here means a card asked to delete that test; the same state object is
    // passed to each `TestItem` so cards can set it.
    var testToDelete by testToDeleteState
    
    if (testToDelete != null) {
        // The test is captured into a local so `onConfirm` still has its id after the state is
        // cleared to null.
        val test = testToDelete!!
        // Dismissing only clears the state; confirming clears it first, so the dialog closes, then
        // deletes by the captured id.
        FAAlertDialog(
            onDismissRequest = { testToDelete = null },
            title = "Delete Test?",
            message = "Are you sure you want to delete \"${test.title}\"?\n\nThis action cannot be undone.",
            confirmText = "Delete",
            onConfirm = {
                testToDelete = null
                viewModel.deleteTest(test.id)
            },
            isDestructive = true
        )
    }

    // The create action passes the selected batch id, or "" when the filter is "ALL"; for example,
    // a selected batch "b1" opens creation with "b1", while "All Batches" passes "".
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Live Tests & Assessments",
                subtitle = "MCQ Tests & Evaluation Hub",
                onBackClick = onNavigateBack,
                actions = {
                    TopBarActions(viewModel = viewModel)
                }
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text("Create Test") },
                icon = { Icon(Icons.Default.Add, contentDescription = null) },
                onClick = { onNavigateToCreateTest(if (uiState.selectedBatchId != "ALL") uiState.selectedBatchId else "") },
                containerColor = MaterialTheme.colorScheme.primary
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = FASpacing.screenHorizontal)
        ) {
            Spacer(modifier = Modifier.height(FASpacing.xs))

            // Batch Filter Chips
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)
            ) {
                // The "All Batches" chip always comes first, ahead of one chip per entry in
                // `uiState.batches`.
                item {
                    BatchFilterItem(viewModel, uiState)
                }
                items(uiState.batches) { batch ->
                    BatchChip(batch, viewModel, uiStateHolder)
                }
            }

            // Status Filter Chips (Draft / Published / Completed / All)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
                verticalAlignment = Alignment.Top
            ) {
                // Each status chip sets its own status; "All" is selected when the filter is null
                // and sets it back to null.
                FAChip(
                    selected = uiState.selectedStatusFilter == TestStatus.DRAFT,
                    onClick = { viewModel.onStatusFilterChanged(TestStatus.DRAFT) },
                    label = "Draft"
                )
                FAChip(
                    selected = uiState.selectedStatusFilter == TestStatus.PUBLISHED,
                    onClick = { viewModel.onStatusFilterChanged(TestStatus.PUBLISHED) },
                    label = "Published"
                )
                FAChip(
                    selected = uiState.selectedStatusFilter == TestStatus.COMPLETED,
                    onClick = { viewModel.onStatusFilterChanged(TestStatus.COMPLETED) },
                    label = "Completed"
                )
                FAChip(
                    selected = uiState.selectedStatusFilter == null,
                    onClick = { viewModel.onStatusFilterChanged(null) },
                    label = "All"
                )
            }

            Spacer(modifier = Modifier.height(FASpacing.xs))

            // Success Banner Message
            if (uiState.successMessage != null) {
                // The banner appears only while `successMessage` is non-null; the `?: ""` fallback
                // just satisfies the type.
                FACard(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
                ) {
                    Row(
                        modifier = Modifier
                                    .padding(FASpacing.md),
                        horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            Icons.Default.CheckCircle,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Text(
                            text = uiState.successMessage ?: "",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }

            // Error Message
            if (uiState.errorMessage != null) {
                // The error card sits above the content rather than replacing it, and retry reruns
                // the full `loadData()`.
                FAErrorState(
                    message = uiState.errorMessage ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    onRetry = { viewModel.loadData() }
                )
            }

            // The skeleton shows only while loading with no tests yet; a reload with tests already
            // present keeps the list visible. Otherwise an empty list gives the empty state and a
            // non-empty one gives the list.
            if (uiState.isLoading && uiState.tests.isEmpty()) {
                TeacherTestsHubScreenSkeleton(modifier = Modifier.fillMaxSize())
            } else if (uiState.tests.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize().padding(FASpacing.lg),
                    contentAlignment = Alignment.Center
                ) {
                    FAEmptyState(
                        title = "No tests found",
                        message = "Create MCQ tests with timed windows, negative marking, and instant leaderboards.",
                        icon = Icons.Default.Assessment,
                        actionText = "Create Test",
                        onAction = { onNavigateToCreateTest(if (uiState.selectedBatchId != "ALL") uiState.selectedBatchId else "") }
                    )
                }
            } else {
                // Tests List
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(vertical = FASpacing.xs),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
                ) {
                    // Keying by test id lets list items keep their identity and remembered state
                    // when tests are removed or reordered.
                    items(uiState.tests, key = { it.test.id }) { item ->
                        TestItem(item, onNavigateToEditTest, viewModel, onNavigateToDashboard, testToDeleteState)
                    }
                }
            }
        }
    }
}

@Composable
private fun RowScope.TopBarActions(viewModel: TestsHubViewModel) {
    // Refresh calls the same `loadData()` as the initial load and the error retry.
    FAIconButton(icon = Icons.Default.Refresh, contentDescription = "Refresh", onClick = { viewModel.loadData() })
}

/** The "All Batches" chip, selected by the "ALL" sentinel. */
@Composable
private fun BatchFilterItem(viewModel: TestsHubViewModel, uiState: TestsHubUiState) {
    // Tapping this chip writes the "ALL" sentinel back through the view model, and the chip is
    // selected whenever the state holds it.
    FAChip(
        selected = uiState.selectedBatchId == "ALL",
        onClick = { viewModel.onBatchFilterChanged("ALL") },
        label = "All Batches"
    )
}

/**
 * Calls `TestsHubBatchItemContent` with a one-element list holding this batch, then invokes the
 * item lambda it returns with this `LazyItemScope` and index 0.
 */
@Composable
private fun LazyItemScope.BatchChip(batch: Batch, viewModel: TestsHubViewModel, uiState: State<TestsHubUiState>) =
    TestsHubBatchItemContent(listOf(batch), viewModel, uiState)(this, 0)

/** One test card; the window is shown in IST. */
@Composable
private fun TestItem(
    item: TestDisplayItem,
    onEdit: (String) -> Unit,
    viewModel: TestsHubViewModel,
    onDashboard: (String) -> Unit,
    testToDelete: MutableState<Test?>
) {
    // The formatter is remembered, so it is built once per card rather than on every
    // recomposition. The zone is fixed to Asia/Kolkata whatever the device zone is, and the
    // `Locale.US` pattern gives text such as "05 Mar, 02:30 PM".
    val format = remember {
        SimpleDateFormat("dd MMM, hh:mm a", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Kolkata") }
    }
    // `startWindow` and `endWindow` are passed to `Date(long)`, so they are treated as epoch
    // milliseconds.
    val test = item.test
    FACard(modifier = Modifier.fillMaxWidth()) {
        // The card content gets the already formatted start and end strings, along with the
        // navigation callbacks and the shared delete state, which it can set to open the screen's
        // confirmation dialog.
        TestsHubCardContent(
            test, format.format(Date(test.startWindow)), format.format(Date(test.endWindow)), item,
            onEdit, viewModel, onDashboard, testToDelete
        )
    }
}
