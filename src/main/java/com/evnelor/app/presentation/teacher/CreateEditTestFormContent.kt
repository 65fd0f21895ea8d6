/*
 * Builds the input form for creating or editing a test. The form has a batch dropdown, title and
 * description fields, start and end window cards and a duration field. Every widget reads its
 * value from the current `uiState` snapshot. Each edit is passed to the matching `viewModel`
 * callback and is not stored locally. The caller owns the dropdown's expanded flag and the shared
 * date formatter, so they persist across recompositions. The start and end cards open a date-time
 * picker seeded with the current timestamp.
 */
package com.evnelor.app.presentation.teacher

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.presentation.components.card.FAOutlinedCard
import com.evnelor.app.presentation.components.input.FATextField
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Extension on `ColumnScope`, so it can only be placed inside a column; `context` is needed only
 * to launch the date-time pickers.
 */
@Composable
internal fun ColumnScope.CreateEditTestFormContent(
    viewModel: CreateEditTestViewModel,
    uiState: State<CreateEditTestUiState>,
    batchDropdownExpanded: MutableState<Boolean>,
    context: Context,
    sdf: SimpleDateFormat
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        // Batch selection dropdown
        val selectedBatch = uiState.value.activeBatches.find { it.id == uiState.value.selectedBatchId }
        // `onExpandedChange` ignores the requested value and simply flips the caller-owned flag,
        // so every expand-change event toggles the menu.
        ExposedDropdownMenuBox(
            expanded = batchDropdownExpanded.value,
            onExpandedChange = { batchDropdownExpanded.value = !batchDropdownExpanded.value }
        ) {
            // Called with the menu-box scope as receiver, which `BatchDropdownItems` requires.
            BatchDropdownItems(selectedBatch, batchDropdownExpanded, uiState, viewModel)
        }

        // Title Text Field
        FATextField(
            value = uiState.value.title,
            onValueChange = { viewModel.onTitleChanged(it) },
            label = "Test Title *",
            modifier = Modifier.fillMaxWidth(),
            placeholder = "e.g. Chapter 4 Physics Mechanics Live Test"
        )

        // Description Text Field
        FATextField(
            value = uiState.value.description,
            onValueChange = { viewModel.onDescriptionChanged(it) },
            label = "Description / Instructions (Optional)",
            modifier = Modifier.fillMaxWidth(),
            singleLine = false,
            minLines = 2
        )

        // Start and End Window Row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
            verticalAlignment = Alignment.Top
        ) {
            // Both window cards take weight 1f, so they split the row width equally.
            FAOutlinedCard(
                modifier = Modifier.weight(1f),
                onClick = {
                    showDateTimePicker(context, uiState.value.startWindow) { timestamp ->
                        viewModel.onStartWindowChanged(timestamp)
                    }
                }
            ) {
                StartWindowCardContent(sdf, uiState)
            }

            // Mirrors the start card but reads and writes `endWindow`.
            FAOutlinedCard(
                modifier = Modifier.weight(1f),
                onClick = {
                    showDateTimePicker(context, uiState.value.endWindow) { timestamp ->
                        viewModel.onEndWindowChanged(timestamp)
                    }
                }
            ) {
                Text(
                    text = "End Window *",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(Modifier.height(FASpacing.xxs))
                // Any value of zero or below counts as unset and shows the placeholder; for
                // example, 0 gives "Set End".
                val endDateStr = if (uiState.value.endWindow > 0) sdf.format(Date(uiState.value.endWindow)) else "Set End"
                Text(text = endDateStr, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Bold)
            }
        }

        // Duration Field
        FATextField(
            value = uiState.value.durationMinutes,
            onValueChange = { viewModel.onDurationChanged(it) },
            label = "Test Duration (Minutes) *",
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
}

/**
 * Expression body that delegates to `BatchDropdownField` with a fixed label, the active batches
 * and a method reference for selection. The `ExposedDropdownMenuBoxScope` receiver limits calls to
 * inside a menu box.
 */
@Composable
internal fun ExposedDropdownMenuBoxScope.BatchDropdownItems(
    selectedBatch: Batch?,
    batchDropdownExpanded: MutableState<Boolean>,
    uiState: State<CreateEditTestUiState>,
    viewModel: CreateEditTestViewModel
) = BatchDropdownField("Batch *", uiState.value.activeBatches, selectedBatch, batchDropdownExpanded, viewModel::onBatchSelected)

/**
 * Extension on `ColumnScope`, so it can only be called inside column-scoped content. It renders
 * the start card's label and value.
 */
@Composable
internal fun ColumnScope.StartWindowCardContent(sdf: SimpleDateFormat, uiState: State<CreateEditTestUiState>) {
    Text(
        text = "Start Window *",
        style = MaterialTheme.typography.labelSmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
    Spacer(Modifier.height(FASpacing.xxs))
    // Same rule as the end card: a non-positive `startWindow` shows "Set Start"; otherwise it
    // shows the timestamp formatted with the caller's `sdf`.
    val startDateStr = if (uiState.value.startWindow > 0) sdf.format(Date(uiState.value.startWindow)) else "Set Start"
    Text(text = startDateStr, style = MaterialTheme.typography.bodySmall, fontWeight = FontWeight.Bold)
}
