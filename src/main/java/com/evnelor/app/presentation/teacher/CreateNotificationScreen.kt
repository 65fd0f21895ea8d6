/*
 * Builds the teacher's announcement form. It collects the view model's UI state and renders
 * audience chips, a batch dropdown shown only for the BATCH target, title and message fields, an
 * expiry card and a publish button. Each edit goes straight to a view-model callback, and the
 * screen redraws from the new state. The only local state is whether the batch menu is open and
 * whether the date dialog is shown. The expiry card only switches the dialog on, and the picked
 * date reaches the view model through the dialog's confirm button.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.NotificationTargetType
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.state.FAErrorState
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@Composable
fun CreateNotificationScreen(
    onNavigateBack: () -> Unit,
    model: CreateNotificationViewModel = hiltViewModel()
) {
    // The State holder is kept next to the delegated value because ExpiryOptionsContent takes the
    // holder itself, not a snapshot of the state.
    val uiStateHolder = model.uiState.collectAsState()
    val uiState by uiStateHolder
    // Both flags stay as MutableState objects so they can be handed to helpers that write them,
    // while the var delegates let this composable read and write the same state.
    val batchDropdownExpandedState = remember { mutableStateOf(false) }
    var batchDropdownExpanded by batchDropdownExpandedState
    val showDatePickerState = remember { mutableStateOf(false) }
    var showDatePicker by showDatePickerState

    // Remembered so the formatter is built once rather than on every recomposition. Fixing the US
    // locale and the Asia/Kolkata zone makes the expiry text, a 12-hour time with an AM/PM marker,
    // independent of device settings.
    val expiryDateFormat = remember {
        SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        }
    }

    // The dialog is composed only while the flag is true, so each opening builds a fresh picker
    // state from the current custom expiry. The fallback is now plus 7 × 24 × 60 × 60 × 1000 =
    // 604,800,000 ms, and the 7L keeps that product in Long.
    if (showDatePicker) {
        // Defaults to one week from now when no custom expiry is set
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = uiState.customExpiryDateMillis ?: (System.currentTimeMillis() + 7L * 24 * 60 * 60 * 1000)
        )
        // Confirm forwards the selection only when selectedDateMillis is non-null, so confirming
        // with nothing picked just closes the dialog. Cancel and dismissing from outside clear the
        // flag without calling the view model.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    datePickerState.selectedDateMillis?.let { model.onCustomExpiryDateSelected(it) }
                    showDatePicker = false
                }) { Text("Select Date", fontWeight = FontWeight.Bold) }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { Text("Cancel") }
            }
        ) { DatePicker(state = datePickerState) }
    }

    Scaffold(
        topBar = {
            FATopAppBar(title = "New Announcement", onBackClick = onNavigateBack)
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // spacedBy inserts an md gap between every pair of children, so the leading and
            // trailing Spacers add only their own height on top of that gap. Padding is applied
            // after verticalScroll, so it sits inside the scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = FASpacing.screenHorizontal),
                verticalArrangement = Arrangement.spacedBy(FASpacing.md),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(FASpacing.xs))

                // Hero banner
                FACard(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer
                    )
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("📣", fontSize = 32.sp, modifier = Modifier.padding(end = FASpacing.md))
                        Column {
                            Text(
                                text = "Broadcast Desk",
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.ExtraBold,
                                color = MaterialTheme.colorScheme.primary
                            )
                            Text(
                                text = "Publish announcements instantly to your entire coaching center, specific batches, or targeted individual students.",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        }
                    }
                }

                // When both messages are set, the validation error is the one shown.
                if (uiState.validationError != null || uiState.errorMessage != null) {
                    FAErrorState(message = uiState.validationError ?: uiState.errorMessage ?: "", modifier = Modifier.fillMaxWidth())
                }

                // 1. Target Audience Selector
                FACard(modifier = Modifier.fillMaxWidth()) {
                    audienceSection(model, uiState)
                }

                // 2. Batch Dropdown Selection (when target is BATCH)
                if (uiState.targetType == NotificationTargetType.BATCH) {
                    // This is null when no batch id is selected or when the id matches none of
                    // activeBatches, and it is passed on as null in that case.
                    val selectedBatch = uiState.activeBatches.find { it.id == uiState.selectedBatchId }
                    // The callback toggles the local flag rather than using the value the box
                    // supplies, and batchDropdownMenu receives the same state object, so it reads
                    // and writes the same flag.
                    ExposedDropdownMenuBox(
                        expanded = batchDropdownExpanded,
                        onExpandedChange = { batchDropdownExpanded = !batchDropdownExpanded }
                    ) {
                        batchDropdownMenu(selectedBatch, batchDropdownExpandedState, uiState, model)
                    }
                }

                // 3. Notice Title
                FATextField(
                    value = uiState.title,
                    onValueChange = model::onTitleChange,
                    label = "Announcement Title *",
                    placeholder = "e.g. Class Rescheduled, Upcoming Test, Holiday Notice",
                    modifier = Modifier.fillMaxWidth()
                )

                // 4. Notice Body Message
                FATextField(
                    value = uiState.message,
                    onValueChange = model::onMessageChange,
                    label = "Announcement Message *",
                    placeholder = "Enter the full details of the notice for students...",
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = false,
                    minLines = 4
                )

                // 5. Expiry Schedule setup
                FACard(modifier = Modifier.fillMaxWidth()) {
                    // The expiry options only ask for the dialog to open. The chosen date reaches
                    // the view model through the dialog's confirm button.
                    ExpiryOptionsContent(model, uiStateHolder, showDatePickerState, expiryDateFormat)
                }

                // The publish button below is enabled only when no publish is running and both
                // title and message are non-blank; whitespace-only text counts as blank. While a
                // publish runs, its loading flag and label both follow isPublishing.
                Spacer(Modifier.height(FASpacing.xs))

                // 6. Publish button
                FAButton(
                    onClick = { model.publishNotification(onNavigateBack) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isPublishing && uiState.title.isNotBlank() && uiState.message.isNotBlank(),
                    loading = uiState.isPublishing,
                    leadingIcon = { Icon(Icons.Default.Send, contentDescription = null) },
                    content = { publishButtonContent(uiState) }
                )

                // This gives extra bottom room so the button is not flush with the end of the
                // scrolled content.
                Spacer(Modifier.height(FASpacing.lg))
            }
        }
    }
}

/** Audience: every student, or one batch. */
@Composable
private fun ColumnScope.audienceSection(model: CreateNotificationViewModel, uiState: CreateNotificationUiState) {
    // Each chip's selected look is derived from uiState.targetType, and clicks only report the new
    // type to onTargetTypeChange. The batch dropdown in the screen appears once the state comes
    // back as BATCH. This function needs a ColumnScope receiver, which the FACard content lambda
    // at its call site supplies.
    Text("Target Audience", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(FASpacing.xs))
    Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
        FAChip(
            selected = uiState.targetType == NotificationTargetType.ALL,
            onClick = { model.onTargetTypeChange(NotificationTargetType.ALL) },
            label = "All Students"
        )
        FAChip(
            selected = uiState.targetType == NotificationTargetType.BATCH,
            onClick = { model.onTargetTypeChange(NotificationTargetType.BATCH) },
            label = "Specific Batch"
        )
    }
}

/**
 * Declared on ExposedDropdownMenuBoxScope, so it can only be called inside the box's content,
 * which gives BatchDropdownField that scope. It passes the label, the active batches, the current
 * selection, the shared expanded state and onBatchSelected straight through.
 */
@Composable
private fun ExposedDropdownMenuBoxScope.batchDropdownMenu(
    selectedBatch: Batch?,
    expanded: MutableState<Boolean>,
    uiState: CreateNotificationUiState,
    model: CreateNotificationViewModel
) = BatchDropdownField("Target Batch *", uiState.activeBatches, selectedBatch, expanded, model::onBatchSelected)

@Composable
private fun publishButtonContent(uiState: CreateNotificationUiState) {
    // The label changes to the publishing text for exactly as long as isPublishing is true,
    // matching the loading flag given to FAButton.
    Text(if (uiState.isPublishing) "Publishing…" else "Publish Announcement", fontWeight = FontWeight.Bold)
}
