/*
 * Renders a teacher-facing student directory with Jetpack Compose. StudentListScreen collects the
 * view model's uiState and passes it, with the view model's search, filter and retry handlers,
 * into StudentDirectoryContent. That composable holds no state of its own: it reads the state it
 * is given and reports user actions through callbacks. It builds one LazyColumn of fixed control
 * items followed by a single branch chosen from loading, error, empty or list states.
 * StudentDirectoryCard draws each student row, and a tap passes the student id up to the
 * navigation callback.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PersonSearch
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.presentation.components.avatar.FAAvatar
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.PrimaryButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.loading.LoadingShimmerEffect
import com.evnelor.app.presentation.components.search.SearchFilterBar

/**
 * Hosts the directory in a Scaffold with a top bar; when no view model is passed, hiltViewModel()
 * supplies one scoped to the current ViewModelStoreOwner.
 */
@Composable
fun StudentListScreen(
    onNavigateBack: () -> Unit,
    onNavigateToStudentDetail: (String) -> Unit,
    onNavigateToAddStudent: () -> Unit,
    viewModel: StudentListViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on every new state the view model emits, and the by
    // delegate reads the latest value.
    val uiState by viewModel.uiState.collectAsState()

    // The subtitle counts filteredStudents, so it follows the current search and filters: with 10
    // students of whom 3 match, it reads "3 enrolled students", not 10.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Students Directory",
                subtitle = "${uiState.filteredStudents.size} enrolled students",
                onBackClick = onNavigateBack,
                actions = {
                    IconButton(
                        onClick = onNavigateToAddStudent,
                        modifier = Modifier.semantics { contentDescription = "Add student" }
                    ) {
                        // contentDescription is null because the enclosing IconButton already
                        // carries the "Add student" semantics label, so screen readers announce
                        // the action once instead of twice.
                        Icon(
                            Icons.Default.Add,
                            contentDescription = null
                        )
                    }
                }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = FASpacing.screenHorizontal)
        ) {
            // showHeader = false drops the active-count header item, leaving the top bar subtitle
            // as the only count on this screen.
            StudentDirectoryContent(
                uiState = uiState,
                onSearchQueryChanged = viewModel::onSearchQueryChanged,
                onBatchFilterSelected = viewModel::onBatchFilterSelected,
                onStatusFilterSelected = viewModel::onStatusFilterSelected,
                onNavigateToAddStudent = onNavigateToAddStudent,
                onNavigateToStudentDetail = onNavigateToStudentDetail,
                onRetry = viewModel::onRetry,
                modifier = Modifier.fillMaxSize(),
                showHeader = false
            )
        }
    }
}

/**
 * Reads everything from uiState and reports actions through callbacks. No filtering happens here,
 * because filteredStudents arrives already computed. The default showHeader = true adds an
 * active-count header above the controls.
 */
@Composable
fun StudentDirectoryContent(
    uiState: StudentListUiState,
    onSearchQueryChanged: (String) -> Unit,
    onBatchFilterSelected: (String) -> Unit,
    onStatusFilterSelected: (StudentStatusFilter) -> Unit,
    onNavigateToAddStudent: () -> Unit,
    onNavigateToStudentDetail: (String) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    showHeader: Boolean = true
) {
    // Counts allStudents, not filteredStudents, so the header ignores search and filters. With 8
    // of 10 students active and a search matching 2, it still reads "8 ACTIVE STUDENTS". The count
    // is recomputed on every recomposition.
    val activeCount = uiState.allStudents.count { it.student.isActive }

    // Each item has a stable key, so when the branch below switches between states, Compose tracks
    // items by identity rather than by position.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(vertical = FASpacing.sm),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        if (showHeader) {
            item(key = "student_count_header") {
                Text(
                    text = "$activeCount ACTIVE STUDENTS",
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.padding(top = FASpacing.sm, bottom = FASpacing.sm)
                )
            }
        }

        // The add button sits before the state branch, so it shows in every state, including
        // loading and error.
        item(key = "add_student_action") {
            PrimaryButton(
                text = "Add New Student",
                onClick = onNavigateToAddStudent,
                icon = Icons.Default.PersonAdd,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // The field shows whatever query the view model holds, and each edit goes to
        // onSearchQueryChanged. The displayed text therefore changes only when the view model
        // stores the new query back.
        item(key = "student_search_bar") {
            SearchFilterBar(
                query = uiState.searchQuery,
                onQueryChange = onSearchQueryChanged,
                searchHint = "Search students by name, admission no..."
            )
        }

        // Each chip is selected by comparing against statusFilter, and a tap reports that chip's
        // enum value to onStatusFilterSelected.
        item(key = "status_filter_chips") {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(bottom = FASpacing.sm),
                modifier = Modifier.fillMaxWidth()
            ) {
                // A chip is selected by equality with statusFilter, so exactly one status chip
                // is selected at a time.
                item(key = "status_all") {
                    FAChip(
                        label = "All Students",
                        selected = uiState.statusFilter == StudentStatusFilter.ALL,
                        onClick = { onStatusFilterSelected(StudentStatusFilter.ALL) }
                    )
                }
                item(key = "status_active") {
                    FAChip(
                        label = "Active",
                        selected = uiState.statusFilter == StudentStatusFilter.ACTIVE,
                        onClick = { onStatusFilterSelected(StudentStatusFilter.ACTIVE) }
                    )
                }
                item(key = "status_inactive") {
                    FAChip(
                        label = "Inactive",
                        selected = uiState.statusFilter == StudentStatusFilter.INACTIVE,
                        onClick = { onStatusFilterSelected(StudentStatusFilter.INACTIVE) }
                    )
                }
            }
        }

        item(key = "batch_filter_chips") {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(bottom = FASpacing.sm),
                modifier = Modifier.fillMaxWidth()
            ) {
                // Selected whenever selectedBatchId is null or blank. A tap sends an empty string,
                // which this same check then treats as the All Batches selection.
                item(key = "batch_all") {
                    FAChip(
                        label = "All Batches",
                        selected = uiState.selectedBatchId.isNullOrBlank(),
                        onClick = { onBatchFilterSelected("") }
                    )
                }
                // Chips are keyed by batch id, so duplicate ids in uiState.batches would make
                // LazyRow throw. A blank batch name is shown as "Unnamed Batch".
                items(uiState.batches, key = { it.id }) { batch ->
                    FAChip(
                        label = batch.name.ifBlank { "Unnamed Batch" },
                        selected = uiState.selectedBatchId == batch.id,
                        onClick = { onBatchFilterSelected(batch.id) }
                    )
                }
            }
        }

        // The loading placeholder only replaces the list while nothing has been loaded yet
        when {
            // The first matching arm wins, so order matters. The shimmer shows only while loading
            // with nothing loaded yet. For example, isLoading with 5 students already present and
            // no error falls through to the list arm.
            uiState.isLoading && uiState.allStudents.isEmpty() -> {
                item(key = "loading_state") {
                    LoadingShimmerEffect(modifier = Modifier.fillMaxWidth())
                }
            }
            // An error outranks the empty and list arms, so a previously loaded list is hidden
            // while errorMessage is non-null. Retry hands control to onRetry.
            uiState.errorMessage != null -> {
                item(key = "error_state") {
                    FAEmptyState(
                        icon = Icons.Default.ErrorOutline,
                        title = "Error",
                        description = uiState.errorMessage ?: "Unknown error occurred.",
                        actionText = "Retry",
                        onAction = onRetry
                    )
                }
            }
            // Reached only when not in the initial load and with no error: no students exist at
            // all. This differs from the next arm, where filters hide existing students.
            uiState.allStudents.isEmpty() -> {
                item(key = "empty_all_students") {
                    FAEmptyState(
                        icon = Icons.Default.People,
                        title = "No Students",
                        description = "There are currently no enrolled students on this campus.",
                        actionText = "Enroll Student",
                        onAction = onNavigateToAddStudent
                    )
                }
            }
            // Students exist, but none match the search, status and batch filters. This state
            // offers no action button.
            uiState.filteredStudents.isEmpty() -> {
                item(key = "empty_filtered_students") {
                    FAEmptyState(
                        icon = Icons.Default.PersonSearch,
                        title = "No Students Found",
                        description = "Try checking your search terms or filters."
                    )
                }
            }
            else -> {
                // Rows are keyed by student.id, so a duplicate id in filteredStudents would make
                // LazyColumn throw.
                items(
                    items = uiState.filteredStudents,
                    key = { it.student.id }
                ) { item ->
                    StudentDirectoryCard(
                        item = item,
                        onClick = { onNavigateToStudentDetail(item.student.id) }
                    )
                }
            }
        }
    }
}

/**
 * Draws one tappable student row: avatar, name, admission and batch line, an optional phone line,
 * and a status badge.
 */
@Composable
fun StudentDirectoryCard(
    item: StudentWithUser,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    FACard(
        modifier = modifier.fillMaxWidth(),
        onClick = onClick
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A blank full name gives the avatar the name "Student". takeIf turns a blank photoUrl
            // into null, so FAAvatar gets no image URL rather than an empty one.
            FAAvatar(
                name = item.user.fullName.ifBlank { "Student" },
                imageUrl = item.photoUrl
                    .takeIf { it.isNotBlank() },
                size = 48.dp
            )
            Spacer(modifier = Modifier.width(FASpacing.md))
            // weight(1f) gives the text column the leftover width, which keeps the badge pinned to
            // the row's end however long the name is.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.user.fullName.ifBlank { "Unnamed Student" },
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(FASpacing.xxs))
                // admissionNo and batchName are printed exactly as stored, with no fallback for
                // blank values.
                Text(
                    text = "Adm No: ${item.student.admissionNo} • ${item.batchName}",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The phone line is left out entirely when the phone number is blank, so no empty
                // "Phone:" label appears.
                if (item.user.phone.isNotBlank()) {
                    Text(
                        text = "Phone: ${item.user.phone}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            Spacer(modifier = Modifier.width(FASpacing.sm))
            // Badge text and colour both come from isActive: active students get a SUCCESS badge,
            // inactive ones an ERROR badge.
            FABadge(
                text = if (item.student.isActive) "Active" else "Inactive",
                type = if (item.student.isActive) FABadgeType.SUCCESS else FABadgeType.ERROR
            )
        }
    }
}
