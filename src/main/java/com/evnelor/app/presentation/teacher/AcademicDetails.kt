/*
 * Renders the batch picker and admission date inputs of the add-student form, reading every value
 * from the uiState snapshot and sending edits back through viewModel. The batch field is
 * read-only. A tap on its icon or on the overlay box opens a DropdownMenu listing the batches, and
 * choosing one calls onBatchSelected, after which the field shows the name matched by
 * selectedBatchId. When the batch list is empty, the menu is not composed and a warning line
 * appears instead.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FATextField

@Composable
internal fun ColumnScope.AcademicDetails(
    viewModel: AddStudentViewModel,
    uiState: State<AddStudentUiState>
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        Text(
            text = "Academic Details",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )

        // The open flag lives only in this composable and survives recomposition through remember.
        // The view model never sees it, so every path that opens or closes the menu must set it
        // here.
        var menuExpanded by remember { mutableStateOf(false) }
        // Finds the batch whose id equals selectedBatchId. It is null when nothing is selected or
        // when the id matches no listed batch, for example after the list reloads without it.
        val selectedBatch = uiState.value.batches.find { it.id == uiState.value.selectedBatchId }

        Box(Modifier.fillMaxWidth()) {
            // The text is picked in order: the selected batch's name, else "No active batches" for
            // an empty list, else the "Select Batch *" prompt. onValueChange does nothing because
            // the value only changes through a menu choice.
            FATextField(
                value = selectedBatch?.name ?: if (uiState.value.batches.isEmpty()) "No active batches" else "Select Batch *",
                onValueChange = {},
                label = "Assigned Batch *",
                readOnly = true,
                trailingIcon = {
                    IconButton(onClick = { if (uiState.value.batches.isNotEmpty()) menuExpanded = true }) {
                        Icon(
                            imageVector = Icons.Default.ArrowDropDown,
                            contentDescription = "Dropdown",
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
            Box(Modifier.matchParentSize().clickable {
                // Laid over the field so a tap anywhere on it opens the menu, with the icon's
                // empty-list guard.
                if (uiState.value.batches.isNotEmpty()) menuExpanded = true
            })

            // The menu is composed only for a non-empty list, matching the guards that set
            // menuExpanded, so an empty popup can never open.
            if (uiState.value.batches.isNotEmpty()) {
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { menuExpanded = false }
                ) {
                    // Each item passes only the batch id to the view model, then closes the menu
                    // itself because the flag is local state.
                    uiState.value.batches.forEach { batch ->
                        DropdownMenuItem(
                            text = { Text(batch.name) },
                            onClick = {
                                viewModel.onBatchSelected(batch.id)
                                menuExpanded = false
                            }
                        )
                    }
                }
            }
        }

        // This uses the same empty check as the field text, so the warning and "No active batches"
        // always appear together.
        if (uiState.value.batches.isEmpty()) {
            Text(
                text = "⚠️ No active batches found. Please create a batch first.",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme .error
            )
        }

        // The admission date text comes straight from uiState, and each edit goes to
        // onAdmissionDateChanged.
        FADateField(
            value = uiState.value.admissionDate,
            onValueChange = viewModel::onAdmissionDateChanged,
            label = "Admission Date (YYYY-MM-DD) *",
            placeholder = "2026-08-20",
            modifier = Modifier.fillMaxWidth()
        )
    }
}
