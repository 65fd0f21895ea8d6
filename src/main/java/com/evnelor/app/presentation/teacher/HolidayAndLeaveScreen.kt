/*
 * Shows holidays and student leaves in two tabs driven by one HolidayAndLeaveViewModel state, with
 * a floating button that opens the add dialog for whichever tab is selected. Holidays are split
 * into upcoming and past sections, leaves are listed newest first, and tapping a card or its edit
 * icon opens the same dialog in edit mode. Each dialog reads its inputs from state and sends every
 * keystroke and chip tap back through view model setters, so nothing is saved until the confirm
 * button calls saveHoliday or saveStudentLeave. Success and error messages appear in a snackbar
 * and are then cleared, except for errors raised while a dialog is open, which stay inside that
 * dialog.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TabRow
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.Holiday
import com.evnelor.app.domain.model.HolidayScope
import com.evnelor.app.presentation.components.avatar.FAAvatar
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.skeleton.HolidayAndLeaveScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState

/**
 * Holidays (whole academy, one batch or selected batches) and student leaves. Holidays block
 * marking attendance on their date for the batches they cover; a leave marks the student LEAVE.
 */
@Composable
fun HolidayAndLeaveScreen(onNavigateBack: () -> Unit, viewModel: HolidayAndLeaveViewModel = hiltViewModel()) {
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState = uiStateHolder.value
    val snackbarHostState = remember { SnackbarHostState() }
    // Batches keyed by id, rebuilt only when the batch list changes; the cards use this map to
    // turn stored batch ids into names.
    val batchMap = remember(uiState.batches) { uiState.batches.associateBy { it.id } }
    // A success message always goes to the snackbar, but an error does so only while both dialogs
    // are closed, because an open dialog shows errorMessage inline. An error still set when a
    // dialog closes then appears as a snackbar. After display the feedback is cleared, so the key
    // returns to null.
    val feedback = uiState.successMessage ?: uiState.errorMessage.takeIf { !uiState.showAddHolidayDialog && !uiState.showAddLeaveDialog }
    LaunchedEffect(feedback) {
        if (feedback != null) {
            snackbarHostState.showSnackbar(feedback)
            viewModel.clearFeedback()
        }
    }
    Scaffold(
        topBar = { FATopAppBar(title = "Holidays & Leaves", onNavigateBack = onNavigateBack) },
        floatingActionButton = {
            FloatingActionButton(onClick = {
                if (uiState.selectedTab == HolidayLeaveTab.HOLIDAYS) viewModel.openAddHolidayDialog() else viewModel.openAddLeaveDialog()
            }) {
                // The content description follows the selected tab, so it matches what the button
                // opens.
                Icon(Icons.Default.Add, contentDescription = if (uiState.selectedTab == HolidayLeaveTab.HOLIDAYS) "Add holiday" else "Mark leave")
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // The indicator index is the tab enum's ordinal, so the tabs that HolidayAndLeaveTabs
            // emits must follow the enum's declaration order.
            TabRow(selectedTabIndex = uiState.selectedTab.ordinal) {
                HolidayAndLeaveTabs(viewModel, uiStateHolder)()
            }
            Box(modifier = Modifier.fillMaxSize().padding(horizontal = FASpacing.screenHorizontal)) {
                // Loading takes precedence over both tabs, so the skeleton shows whichever tab is
                // selected. Only the leaves tab handles its empty case here; the holiday list
                // handles its own.
                when {
                    uiState.isLoading -> HolidayAndLeaveScreenSkeleton()
                    uiState.selectedTab == HolidayLeaveTab.HOLIDAYS -> HolidayList(uiState, batchMap, viewModel::openEditHolidayDialog)
                    uiState.leaves.isEmpty() -> FAEmptyState(
                        title = "No student leaves",
                        description = "Leaves you mark appear here and show as LEAVE in the register.",
                        modifier = Modifier.align(Alignment.Center)
                    )
                    else -> {
                        // Sorted on every composition, newest date first.
                        val leaves = uiState.leaves.sortedByDescending { it.date }
                        LazyColumn(
                            contentPadding = PaddingValues(vertical = FASpacing.sm),
                            verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
                        ) {
                            // Keys use the leave id, with a position-based fallback when the id is
                            // blank, so the list never receives an empty key.
                            items(leaves.size, key = { leaves[it].id.ifBlank { "leave_$it" } }) {
                                StudentLeaveItemContent(leaves, uiState, batchMap, viewModel::openEditLeaveDialog)(this, it)
                            }
                        }
                    }
                }
            }
        }
    }
    // The dialogs sit outside the Scaffold and appear only while their state flags are set;
    // closing them is a view model state change.
    if (uiState.showAddHolidayDialog) HolidayDialog(uiState, viewModel)
    if (uiState.showAddLeaveDialog) LeaveDialog(uiState, viewModel)
}

@Composable
private fun HolidayList(uiState: HolidayAndLeaveUiState, batchMap: Map<String, Batch>, onEdit: (Holiday) -> Unit) {
    // An empty holiday list returns early with a centered empty state, before any list is built.
    if (uiState.holidays.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            FAEmptyState(title = "No holidays", description = "Add a holiday for the whole academy or for some batches.")
        }
        return
    }
    // The upcoming and past splits come ready-made from the UI state, and each section's header is
    // emitted only if that section has items.
    val upcoming = uiState.upcomingHolidays
    val past = uiState.pastHolidays
    LazyColumn(contentPadding = PaddingValues(vertical = FASpacing.sm), verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
        if (upcoming.isNotEmpty()) {
            item(key = "upcoming_header") { Text("Upcoming", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
            // Item keys are prefixed with u_ and p_, so a holiday id appearing in both sections,
            // or matching a header key, cannot produce duplicate LazyColumn keys.
            items(upcoming.size, key = { "u_" + upcoming[it].id }) { HolidayItemContent(upcoming, batchMap, onEdit)(this, it) }
        }
        if (past.isNotEmpty()) {
            item(key = "past_header") { Text("Past", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
            items(past.size, key = { "p_" + past[it].id }) { HolidayItemContent(past, batchMap, onEdit)(this, it) }
        }
    }
}

/**
 * Any scope other than the whole academy lists its batch names with joinToString's default ", "
 * separator, and ids missing from batchMap show as "Batch". For example, ids b1 (Morning) and b9
 * (unknown) give "Morning, Batch", and an empty id list gives an empty string.
 */
internal fun holidayScopeLabel(holiday: Holiday, batchMap: Map<String, Batch>): String = when (holiday.scope) {
    HolidayScope.WHOLE_ACADEMY -> "Whole academy"
    else -> holiday.batchIds.joinToString { batchMap[it]?.name ?: "Batch" }
}

@Composable
internal fun HolidayCard(holiday: Holiday, batchMap: Map<String, Batch>, onEdit: () -> Unit) {
    // Tapping the card and tapping the edit icon both call onEdit.
    FACard(modifier = Modifier.fillMaxWidth(), onClick = onEdit) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(holiday.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Text(holiday.date, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.primary)
                Text(holidayScopeLabel(holiday, batchMap), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // The badge reads ALL for the whole academy and otherwise shows the batch count; for
            // example, three ids give "3 BATCH", and a one-batch holiday shows "1 BATCH".
            FABadge(
                text = if (holiday.scope == HolidayScope.WHOLE_ACADEMY) "ALL" else "${holiday.batchIds.size} BATCH",
                type = if (holiday.scope == HolidayScope.WHOLE_ACADEMY) FABadgeType.PRIMARY else FABadgeType.INFO
            )
            IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "Edit holiday") }
        }
    }
}

@Composable
internal fun LeaveCard(
    studentName: String,
    admissionNo: String,
    batchName: String,
    date: String,
    reason: String,
    photoUrl: String?,
    onEdit: () -> Unit
) {
    FACard(modifier = Modifier.fillMaxWidth(), onClick = onEdit) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Blank and null photo URLs both reach the avatar as null.
            FAAvatar(name = studentName, imageUrl = photoUrl?.ifBlank { null }, size = 40.dp)
            Spacer(Modifier.width(FASpacing.sm))
            Column(modifier = Modifier.weight(1f)) {
                Text(studentName, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                Text("Adm No: $admissionNo • $batchName", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                // A blank reason is shown as "No reason given".
                Text("$date • ${reason.ifBlank { "No reason given" }}", style = MaterialTheme.typography.bodySmall)
            }
            IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "Edit leave") }
        }
    }
}

@Composable
private fun HolidayDialog(uiState: HolidayAndLeaveUiState, viewModel: HolidayAndLeaveViewModel) {
    // A non-null editingHoliday puts the dialog in edit mode, and the title, the save button text
    // and the Delete button all follow it.
    val editing = uiState.editingHoliday
    AlertDialog(
        onDismissRequest = viewModel::dismissHolidayDialog,
        title = { Text(if (editing != null) "Edit Holiday" else "Add Holiday") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                FATextField(value = uiState.holidayTitleInput, onValueChange = viewModel::setHolidayTitle, label = "Title", modifier = Modifier.fillMaxWidth())
                // The date is entered as text in the YYYY-MM-DD form shown by its placeholder, and
                // no format check happens here.
                FADateField(value = uiState.holidayDateInput, onValueChange = viewModel::setHolidayDate, label = "Date", placeholder = "YYYY-MM-DD", modifier = Modifier.fillMaxWidth())
                Text("Applies to", style = MaterialTheme.typography.labelLarge)
                // The scope chips behave as a single choice: each one is selected only when it
                // equals holidayScopeInput.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                    FAChip(selected = uiState.holidayScopeInput == HolidayScope.WHOLE_ACADEMY, onClick = { viewModel.setHolidayScope(HolidayScope.WHOLE_ACADEMY) }, label = "Whole Academy")
                    FAChip(selected = uiState.holidayScopeInput == HolidayScope.SINGLE_BATCH, onClick = { viewModel.setHolidayScope(HolidayScope.SINGLE_BATCH) }, label = "One Batch")
                    FAChip(selected = uiState.holidayScopeInput == HolidayScope.SELECTED_BATCHES, onClick = { viewModel.setHolidayScope(HolidayScope.SELECTED_BATCHES) }, label = "Selected Batches")
                }
                // Batch chips appear only for the two batch scopes. Selection toggles by id
                // through the view model, and this UI does not limit One Batch to a single chip.
                if (uiState.holidayScopeInput != HolidayScope.WHOLE_ACADEMY) {
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                        uiState.batches.forEach { batch ->
                            FAChip(
                                selected = batch.id in uiState.holidaySelectedBatchIds,
                                onClick = { viewModel.toggleHolidayBatchSelection(batch.id) },
                                label = batch.name
                            )
                        }
                    }
                }
                // The shared errorMessage is shown here while the dialog is open, which is why the
                // screen-level snackbar holds it back.
                uiState.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            }
        },
        confirmButton = {
            FAButton(onClick = viewModel::saveHoliday, enabled = !uiState.isSubmitting, isLoading = uiState.isSubmitting) {
                AddEditHolidayDialogButtonText(editing != null)(this)
            }
        },
        dismissButton = {
            Row {
                if (editing != null) {
                    // Delete is offered only when editing and, like save, is disabled while a
                    // submit is running; Cancel stays enabled.
                    FATextButton(onClick = { viewModel.deleteHoliday(editing.id) }, enabled = !uiState.isSubmitting) {
                        Text("Delete", color = MaterialTheme.colorScheme.error)
                    }
                }
                // Cancel runs the same dismiss action as tapping outside the dialog.
                FATextButton(onClick = viewModel::dismissHolidayDialog) { Text("Cancel") }
            }
        }
    )
}

@Composable
private fun LeaveDialog(uiState: HolidayAndLeaveUiState, viewModel: HolidayAndLeaveViewModel) {
    val editing = uiState.editingLeave
    // The menu open flags live only in this composition, so they reset to closed whenever the
    // dialog leaves the screen.
    var batchExpanded by remember { mutableStateOf(false) }
    var studentExpanded by remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = viewModel::dismissLeaveDialog,
        title = { Text(if (editing != null) "Edit Leave" else "Mark Student Leave") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                // In edit mode the student and date are shown read-only, falling back to the raw
                // studentId when the student is not in studentWithUserMap; only the reason stays
                // editable.
                if (editing != null) {
                    val student = uiState.studentWithUserMap[editing.studentId]
                    Text("${student?.user?.fullName ?: editing.studentId} • ${editing.date}", fontWeight = FontWeight.SemiBold)
                } else {
                    // Add mode picks a batch, then a student, then a date, using exposed dropdowns
                    // for the first two.
                    ExposedDropdownMenuBox(expanded = batchExpanded, onExpandedChange = { batchExpanded = it }) {
                        // Read-only anchor field that shows the chosen batch name, or "Select
                        // Batch" when leaveSelectedBatchId matches no batch. PrimaryNotEditable
                        // makes a tap open the menu instead of the keyboard.
                        FATextField(
                            value = uiState.batches.find { it.id == uiState.leaveSelectedBatchId }?.name ?: "Select Batch",
                            onValueChange = {},
                            label = "Batch",
                            readOnly = true,
                            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = batchExpanded) },
                            modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable)
                        )
                        ExposedDropdownMenu(expanded = batchExpanded, onDismissRequest = { batchExpanded = false }) {
                            // Choosing a batch closes the menu before the id is sent to the view
                            // model.
                            uiState.batches.forEach { batch ->
                                DropdownMenuItem(text = { Text(batch.name) }, onClick = {
                                    batchExpanded = false
                                    viewModel.setLeaveBatchId(batch.id)
                                })
                            }
                        }
                    }
                    ExposedDropdownMenuBox(expanded = studentExpanded, onExpandedChange = { studentExpanded = it }) {
                        // The student name is looked up in leaveBatchStudents, so a selected id
                        // that is not in that list shows "Select Student".
                        FATextField(
                            value = uiState.leaveBatchStudents.find { it.student.id == uiState.leaveSelectedStudentId }?.user?.fullName ?: "Select Student",
                            onValueChange = {},
                            label = "Student",
                            readOnly = true,
                            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = studentExpanded) },
                            modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable)
                        )
                        ExposedDropdownMenu(expanded = studentExpanded, onDismissRequest = { studentExpanded = false }) {
                            // Menu rows show the name and admission number, and the stored
                            // selection is the student id, not the user id.
                            uiState.leaveBatchStudents.forEach { swu ->
                                DropdownMenuItem(text = { Text("${swu.user.fullName} (${swu.student.admissionNo})") }, onClick = {
                                    studentExpanded = false
                                    viewModel.setLeaveStudentId(swu.student.id)
                                })
                            }
                        }
                    }
                    FADateField(value = uiState.leaveDateInput, onValueChange = viewModel::setLeaveDate, label = "Date", placeholder = "YYYY-MM-DD", modifier = Modifier.fillMaxWidth())
                }
                // The reason field is editable in both add and edit modes.
                FATextField(value = uiState.leaveReasonInput, onValueChange = viewModel::setLeaveReason, label = "Reason", modifier = Modifier.fillMaxWidth())
                uiState.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            }
        },
        confirmButton = {
            FAButton(onClick = viewModel::saveStudentLeave, enabled = !uiState.isSubmitting, isLoading = uiState.isSubmitting) {
                AddEditLeaveDialogButtonText(editing != null)(this)
            }
        },
        dismissButton = {
            Row {
                if (editing != null) {
                    // Delete sends the edited leave's id and is disabled while a submit is
                    // running.
                    FATextButton(onClick = { viewModel.deleteLeave(editing.id) }, enabled = !uiState.isSubmitting) {
                        Text("Delete", color = MaterialTheme.colorScheme.error)
                    }
                }
                // Cancel runs the same dismiss action as tapping outside the dialog.
                FATextButton(onClick = viewModel::dismissLeaveDialog) { Text("Cancel") }
            }
        }
    )
}
