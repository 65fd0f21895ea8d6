/*
 * Shows the students in Trash as a list of cards, each with when it was deleted, the days left
 * before the purge and a permanent-delete action behind a confirmation dialog. TrashScreen
 * collects the view model's UI state and picks a skeleton, an empty state or the list. It also
 * sends one success or error message at a time to a snackbar and clears it once shown.
 * trashDaysRemaining turns the card's deletedAt into the countdown, and TrashStudentCard formats
 * the deletion time and holds the dialog's visibility.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.skeleton.TrashListScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Days a trashed student is kept before the purge removes them. */
internal const val TRASH_RETENTION_DAYS = 30L

/** Students moved to Trash, with days left before the 30-day purge and a permanent delete. */
@Composable
fun TrashScreen(onBack: () -> Unit, viewModel: TrashViewModel = hiltViewModel()) {
    val uiState = viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // When both messages are set, the success message is the one shown.
    val message = uiState.value.successMessage ?: uiState.value.errorMessage
    // The effect reruns only when the key changes. showSnackbar suspends until the snackbar is
    // dismissed or times out, so clearMessages is called only after the message has been seen.
    LaunchedEffect(message) {
        if (message != null) {
            snackbarHostState.showSnackbar(message)
            viewModel.clearMessages()
        }
    }
    Scaffold(
        topBar = {
            FATopAppBar(title = "Trash", subtitle = "Removed after $TRASH_RETENTION_DAYS days", onNavigateBack = onBack)
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = FASpacing.screenHorizontal)) {
            val students = uiState.value.trashStudents
            when {
                // The skeleton shows only while loading with nothing to list; a reload over
                // existing students keeps the list on screen.
                uiState.value.isLoading && students.isEmpty() -> TrashListScreenSkeleton()
                // Not loading and no students gives the empty state.
                students.isEmpty() -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    FAEmptyState(
                        title = "Trash is empty",
                        description = "Students moved to Trash stay here for $TRASH_RETENTION_DAYS days.",
                        icon = Icons.Default.DeleteOutline
                    )
                }
                else -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(vertical = FASpacing.sm),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
                ) {
                    // Rows are keyed by student id, so a row's remembered state, such as an open
                    // confirmation dialog, stays with its student when another row is removed. Ids
                    // must be unique in the list, since LazyColumn rejects duplicate keys.
                    items(students.size, key = { students[it].student.id }) {
                        TrashItemContent(students, viewModel, uiState)(this, it)
                    }
                }
            }
        }
    }
}

/** Whole days left before the purge, never below zero. */
internal fun trashDaysRemaining(deletedAt: Long?, now: Long = System.currentTimeMillis()): Long {
    // A missing deletion time counts as just deleted, so the full retention period is reported.
    if (deletedAt == null) return TRASH_RETENTION_DAYS
    // toDays truncates, so 36 hours since deletion counts as 1 day and gives 29. After 45 days the
    // result is -15, which is raised to 0. A deletedAt later than now makes the elapsed time
    // negative, and the result goes above 30.
    return (TRASH_RETENTION_DAYS - TimeUnit.MILLISECONDS.toDays(now - deletedAt)).coerceAtLeast(0L)
}

/**
 * Card for one trashed student; the delete callback runs only after the user confirms in the
 * dialog.
 */
@Composable
internal fun TrashStudentCard(studentWithUser: StudentWithUser, isPurging: Boolean, onDelete: () -> Unit) {
    // Plain remember keeps the dialog open across recompositions, but not after the card leaves
    // composition.
    val showConfirmDialog = remember { mutableStateOf(false) }
    val deletedAt = studentWithUser.student.deletedAt
    // Recomputed from the current time on every recomposition, so the count updates only when the
    // card recomposes.
    val daysRemaining = trashDaysRemaining(deletedAt)
    // The formatter is rebuilt only when deletedAt changes. A fixed zone and the US locale make
    // the same timestamp read the same on every device, as a 12-hour time with AM or PM.
    val formattedDeletedDate = remember(deletedAt) {
        if (deletedAt == null) "Unknown" else SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("Asia/Kolkata") }
            .format(Date(deletedAt))
    }
    FACard(modifier = Modifier.fillMaxWidth()) {
        with(TrashStudentCardContent(formattedDeletedDate, isPurging, studentWithUser, daysRemaining, showConfirmDialog)) {
            Content()
        }
    }
    // Confirming closes the dialog before calling onDelete.
    if (showConfirmDialog.value) {
        AlertDialog(
            onDismissRequest = { showConfirmDialog.value = false },
            title = { Text("Delete Permanently?") },
            text = { Text("${studentWithUser.user.fullName}'s account and login will be removed. This cannot be undone.") },
            confirmButton = {
                FATextButton(onClick = {
                    showConfirmDialog.value = false
                    onDelete()
                }) { Text("Delete", color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = { FATextButton(onClick = { showConfirmDialog.value = false }) { Text("Cancel") } }
        )
    }
}
