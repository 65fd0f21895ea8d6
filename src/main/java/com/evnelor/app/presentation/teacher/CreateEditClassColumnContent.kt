/*
 * Renders the create/edit class form as a column of controlled fields. Each field shows a value
 * read from uiState and sends every edit to a CreateEditClassViewModel handler, so typed or picked
 * text appears only once the view model writes it back into that state. The batch dropdown opens
 * and closes through a MutableState that the caller owns and shares with BatchDropdownField. The
 * two time fields accept typing and also carry a picker icon whose result goes to the same handler
 * as typing.
 */
package com.evnelor.app.presentation.teacher

import android.app.TimePickerDialog
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FATextField

/**
 * Holds no state of its own. Calling the instance emits the form, and because uiState and
 * batchDropdownExpanded are read during composition, changes to either trigger recomposition.
 */
internal class CreateEditClassColumnContent(
    private val viewModel: CreateEditClassViewModel,
    private val uiState: State<CreateEditClassUiState>,
    private val batchDropdownExpanded: MutableState<Boolean>,
    private val context: Context,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier            = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "Class Session Details", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)

            // Null when selectedBatchId matches no active batch, which includes the case of an
            // empty list; that null is passed down as the selection.
            val selectedBatch              = uiState.value.activeBatches.find { it.id == uiState.value.selectedBatchId }
            val expanded                   = batchDropdownExpanded.value
            // Ignores the Boolean the menu box requests and flips the stored value, so each call
            // toggles between open and closed.
            val onExpandedChange: (Boolean) -> Unit = {
                
                batchDropdownExpanded.value = !batchDropdownExpanded.value
            }
            ExposedDropdownMenuBox(
                expanded          = expanded,
                onExpandedChange  = onExpandedChange
            ) {
                BatchDropdownMenuContent(
                    selectedBatch         = selectedBatch,
                    batchDropdownExpanded = batchDropdownExpanded,
                    uiState               = uiState,
                    viewModel             = viewModel
                )
            }

            
            val title = uiState.value.title
            FATextField(
                value         = title,
                onValueChange = { viewModel.onTitleChanged(it) },
                label         = "Topic / Description *",
                modifier      = Modifier.fillMaxWidth(),
                placeholder   = "e.g. Algebra: Quadratic Equations"
            )

            
            val date = uiState.value.date
            // remember(viewModel) keeps one DateChangeReference per view model, so FADateField
            // receives the same callback object on every recomposition rather than a new lambda.
            FADateField(
                value         = date,
                onValueChange = remember(viewModel) { DateChangeReference(viewModel) },
                label         = "Date (YYYY-MM-DD) *",
                modifier      = Modifier.fillMaxWidth(),
                placeholder   = "YYYY-MM-DD"
            )

            // Both time fields take weight(1f), so they split the row width equally.
            Row(
                modifier              = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                verticalAlignment     = Alignment.Top
            ) {
                
                val startTime = uiState.value.startTime
                FATextField(
                    value             = startTime,
                    onValueChange     = { viewModel.onStartTimeChanged(it) },
                    label             = "Start Time *",
                    modifier          = Modifier.weight(1f),
                    placeholder       = "16:00",
                    trailingIcon      = { StartTimeTrailingIcon(uiState, context, viewModel) }
                )
                
                val endTime = uiState.value.endTime
                FATextField(
                    value             = endTime,
                    onValueChange     = { viewModel.onEndTimeChanged(it) },
                    label             = "End Time *",
                    modifier          = Modifier.weight(1f),
                    placeholder       = "17:30",
                    trailingIcon      = { EndTimeTrailingIcon(uiState, context, viewModel) }
                )
            }

            
            // Remarks may wrap, because singleLine is off; the field grows to at most two lines.
            val roomOrNotes = uiState.value.roomOrNotes
            FATextField(
                value         = roomOrNotes,
                onValueChange = { viewModel.onRoomOrNotesChanged(it) },
                label         = "Room / Remarks (Optional)",
                modifier      = Modifier.fillMaxWidth(),
                placeholder   = "e.g. Room 101 / Bring Graph Notebook",
                singleLine    = false,
                maxLines      = 2
            )
        }
    }
}

/**
 * Hands BatchDropdownField the shared expanded state and the view model's onBatchSelected, so a
 * pick changes the selection only through the view model. As an extension on
 * ExposedDropdownMenuBoxScope, it can only be called inside the menu box.
 */
@Composable
internal fun ExposedDropdownMenuBoxScope.BatchDropdownMenuContent(
    selectedBatch: Batch?,
    batchDropdownExpanded: MutableState<Boolean>,
    uiState: State<CreateEditClassUiState>,
    viewModel: CreateEditClassViewModel
) = BatchDropdownField("Batch *", uiState.value.activeBatches, selectedBatch, batchDropdownExpanded, viewModel::onBatchSelected)

/**
 * Function object that forwards each date string unchanged to onDateChanged. Because it is a class
 * instance, it can be remembered and reused as a stable onValueChange.
 */
internal class DateChangeReference(private val viewModel: CreateEditClassViewModel) : (String) -> Unit {
    override fun invoke(date: String) = viewModel.onDateChanged(date)
}

/**
 * Seeds the picker from the current start time and routes the pick to onStartTimeChanged, the same
 * handler that typing uses.
 */
@Composable
internal fun StartTimeTrailingIcon(uiState: State<CreateEditClassUiState>, context: Context, viewModel: CreateEditClassViewModel) =
    TimePickerIcon(uiState.value.startTime, context, "Pick start time", viewModel::onStartTimeChanged)

/**
 * Mirrors the start-time icon, reading endTime and writing through onEndTimeChanged.
 */
@Composable
internal fun EndTimeTrailingIcon(uiState: State<CreateEditClassUiState>, context: Context, viewModel: CreateEditClassViewModel) =
    TimePickerIcon(uiState.value.endTime, context, "Pick end time", viewModel::onEndTimeChanged)

/** Opens the platform time picker seeded from "HH:mm" and reports the pick as "HH:mm". */
@Composable
private fun TimePickerIcon(current: String, context: Context, description: String, onTimePicked: (String) -> Unit) {
    // Parses current on ":": "09:30" gives hour 9 and minute 30. An empty or non-numeric part
    // falls back to 16 for the hour and 0 for the minute, so "" or "abc" opens the dialog at
    // 16:00. The dialog runs in 24-hour mode, and the result is zero-padded, so 9 and 5 become
    // "09:05".
    IconButton(onClick = {
        val parts = current.split(":")
        val hour = parts.getOrNull(0)?.toIntOrNull() ?: 16
        val minute = parts.getOrNull(1)?.toIntOrNull() ?: 0
        TimePickerDialog(context, { _, h, m -> onTimePicked("%02d:%02d".format(h, m)) }, hour, minute, true).show()
    }) {
        Icon(Icons.Default.Schedule, contentDescription = description)
    }
}
