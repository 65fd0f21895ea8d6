/*
 * Marks one batch's attendance for one date, and holds two small click handlers that pass a tapped
 * student's id to the view model. The screen draws everything from snapshots of the view model's
 * uiState and sends every user action back to a view model method: batch and date selection, bulk
 * marking, per-student toggles and submit. Navigation arguments reach the view model only through
 * the LaunchedEffect, which runs again when batchId or date changes. When isHoliday is set, the
 * counts, bulk buttons and roster are hidden, and the save button depends only on canSave.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EventBusy
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.StudentAttendanceState
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.google.firebase.auth.FirebaseAuth

/** Each tap on a roster card cycles the student's state: unmarked → present → absent → leave → present. */
internal class MarkAttendanceCardClick(private val viewModel: MarkAttendanceViewModel, private val item: StudentWithUser) : () -> Unit {
    /**
     * Passes only the student id, so the order of the cycle is decided entirely by
     * toggleStudentStatus in the view model.
     */
    override fun invoke() = viewModel.toggleStudentStatus(item.student.id)
}

/** The status chip on a roster card cycles the state like the card does. */
internal class MarkAttendanceSurfaceClick(private val viewModel: MarkAttendanceViewModel, private val item: StudentWithUser) : () -> Unit {
    /**
     * Does the same as MarkAttendanceCardClick, so the card and its chip cannot fall out of step.
     */
    override fun invoke() = viewModel.toggleStudentStatus(item.student.id)
}

/**
 * One batch's register for one date. A holiday on that date blocks saving; leaves recorded for
 * the date show as LEAVE with their reason.
 */
@Composable
fun MarkAttendanceScreen(
    batchId: String,
    date: String,
    onNavigateBack: () -> Unit,
    viewModel: MarkAttendanceViewModel = hiltViewModel()
) {
    // The State holder is kept as well as its value because each roster row is given the holder
    // itself rather than this snapshot.
    val uiStateHolder = viewModel.uiState.collectAsState()
    // One snapshot is read for the whole pass, so every section below reflects the same state.
    val uiState = uiStateHolder.value
    // Uses remember, not rememberSaveable, so an open menu closes again after a configuration
    // change.
    var batchMenuExpanded by remember { mutableStateOf(false) }

    // Keyed on both arguments, so it runs on first composition and again only when either one
    // changes. Blank arguments are skipped, which keeps whatever the view model already holds. The
    // batch is selected before the date.
    LaunchedEffect(batchId, date) {
        if (batchId.isNotBlank()) viewModel.selectBatch(batchId)
        if (date.isNotBlank()) viewModel.selectDate(date)
    }

    Scaffold(
        topBar = { FATopAppBar(title = "Mark Attendance", subtitle = uiState.selectedDate, onNavigateBack = onNavigateBack) }
    ) { paddingValues ->
        Column(
            modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = FASpacing.screenHorizontal),
            verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            Spacer(Modifier.height(FASpacing.xxs))
            // The box reports open and close requests through onExpandedChange, and the local flag
            // simply follows them.
            ExposedDropdownMenuBox(expanded = batchMenuExpanded, onExpandedChange = { batchMenuExpanded = it }) {
                // Read-only, so it only displays the selection. It falls back to "Select Batch"
                // when no loaded batch matches selectedBatchId, for example while batches are
                // still loading or when the id is blank.
                FATextField(
                    value = uiState.batches.find { it.id == uiState.selectedBatchId }?.name ?: "Select Batch",
                    onValueChange = {},
                    label = "Batch",
                    readOnly = true,
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = batchMenuExpanded) },
                    modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable)
                )
                // Tapping outside the menu only closes it and leaves the selection unchanged.
                ExposedDropdownMenu(expanded = batchMenuExpanded, onDismissRequest = { batchMenuExpanded = false }) {
                    // Each item closes the menu before calling selectBatch, so the menu is gone
                    // even if the selection triggers a reload.
                    uiState.batches.forEach { batch ->
                        DropdownMenuItem(
                            text = { Text(batch.name) },
                            onClick = {
                                batchMenuExpanded = false
                                viewModel.selectBatch(batch.id)
                            }
                        )
                    }
                }
            }
            // The field shows selectedDate and sends every change straight to selectDate, so the
            // view model's value is the only copy of the date.
            FADateField(
                value = uiState.selectedDate,
                onValueChange = viewModel::selectDate,
                label = "Date",
                placeholder = "YYYY-MM-DD",
                modifier = Modifier.fillMaxWidth()
            )
            // A single bar covers both loads and stays visible until both flags are false.
            if (uiState.isLoadingBatches || uiState.isLoadingRoster) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            // The banner depends on applicableHoliday being non-null, while the sections below
            // check isHoliday, so each reads its own field.
            uiState.applicableHoliday?.let { holiday ->
                FACard(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Default.EventBusy, contentDescription = null, tint = MaterialTheme.colorScheme.error)
                        Text(
                            "Holiday: ${holiday.title}. Attendance cannot be marked on this date.",
                            modifier = Modifier.padding(start = FASpacing.sm),
                            color = MaterialTheme.colorScheme.onErrorContainer,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
            // The note is suppressed on a holiday even when a record exists, because saving is
            // blocked there anyway.
            if (uiState.isExistingAttendance && !uiState.isHoliday) {
                Text(
                    "Attendance already recorded for this date. Saving updates it.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.primary
                )
            }
            if (uiState.students.isNotEmpty() && !uiState.isHoliday) {
                // Looks up each roster student in attendanceMap in roster order. A missing entry
                // counts as null and shows as Unmarked, and map entries for ids outside the roster
                // are ignored. With 5 students, 2 PRESENT and 1 ABSENT, the line reads Present 2 •
                // Absent 1 • Leave 0 • Unmarked 2.
                val states = uiState.students.map { uiState.attendanceMap[it.student.id] }
                Text(
                    "Present ${states.count { it == StudentAttendanceState.PRESENT }} • Absent ${states.count { it == StudentAttendanceState.ABSENT }}" +
                        " • Leave ${states.count { it == StudentAttendanceState.LEAVE }} • Unmarked ${states.count { it == null }}",
                    style = MaterialTheme.typography.labelMedium
                )
                // Equal weights give the two bulk buttons the same width whatever their labels.
                Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                    FAOutlinedButton(onClick = viewModel::markAllPresent, modifier = Modifier.weight(1f)) { Text("All Present") }
                    FAOutlinedButton(onClick = viewModel::markAllAbsent, modifier = Modifier.weight(1f)) { Text("All Absent") }
                }
            }
            // weight(1f) gives the roster all the leftover height, which keeps the messages and
            // save button pinned below it.
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // The empty state waits until the roster has finished loading, and its title
                // depends on whether a batch id is set. On a holiday with students, the box is
                // left empty.
                if (uiState.students.isEmpty() && !uiState.isLoadingRoster) {
                    FAEmptyState(
                        title = if (uiState.selectedBatchId.isBlank()) "Select a batch" else "No students in this batch",
                        description = "Active students of the batch appear here.",
                        modifier = Modifier.align(Alignment.Center)
                    )
                } else if (!uiState.isHoliday) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(vertical = FASpacing.xs),
                        verticalArrangement = Arrangement.spacedBy(FASpacing.xs)
                    ) {
                        // Keys are student ids, so a row keeps its position and state when the
                        // list changes. Compose's lazy lists reject duplicate keys, so ids must be
                        // unique within the roster.
                        items(uiState.students.size, key = { uiState.students[it].student.id }) {
                            MarkAttendanceItemContent(uiState.students, it, viewModel, uiStateHolder)
                        }
                    }
                }
            }
            // Shown under the roster whenever errorMessage is non-null, regardless of the other
            // flags.
            uiState.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            // Depends only on isSuccess, so the message stays until the view model clears that
            // flag.
            if (uiState.isSuccess) {
                Text("Attendance saved.", color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
            }
            // The signed-in user's uid is read from FirebaseAuth at tap time, not at composition.
            // The label switches on isExistingAttendance, matching the note above.
            FAButton(
                onClick = { viewModel.submitAttendance(FirebaseAuth.getInstance().currentUser?.uid ?: "") },
                modifier = Modifier.fillMaxWidth(),
                enabled = uiState.canSave,
                isLoading = uiState.isSaving
            ) { Text(if (uiState.isExistingAttendance) "Update Attendance" else "Save Attendance") }
            // Bottom spacing keeps the save button off the screen edge.
            Spacer(Modifier.height(FASpacing.sm))
        }
    }
}
