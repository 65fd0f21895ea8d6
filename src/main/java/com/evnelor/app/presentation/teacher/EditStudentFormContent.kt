/*
 * Renders the academic part of the student edit form: a locked admission number, a batch picker
 * and an admission date. Shown values come only from uiState, and edits go to the view model's
 * handlers. The menu's open flag lives in batchExpanded, which the caller owns; the field, its tap
 * overlay and the icon set it true, while a dismissal or a pick sets it false.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FATextField

/**
 * batchExpanded is passed in, so the menu's open flag lasts as long as the caller keeps the same
 * MutableState.
 */
internal class EditStudentFormContent(
    private val viewModel: EditStudentViewModel,
    private val uiState: State<EditStudentUiState>,
    private val batchExpanded: MutableState<Boolean>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Academic Information",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )

            // Shown for reference only: disabled, read-only and with a no-op change handler, so
            // the admission number can't change here.
            FATextField(
                value = uiState.value.admissionNo,
                onValueChange = {},
                label = "Admission Number (Immutable)",
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                readOnly = true
            )

            // Only active batches can be picked; the dropdown stays closed when there are none
            val activeBatches = uiState.value.batches.filter { it.isActive }
            // Searches all batches, not only active ones, so an assigned batch that is inactive
            // still shows its name; with no match, such as a null selectedBatchId, the field reads
            // Select Batch.
            val selectedBatch = uiState.value.batches.find { it.id == uiState.value.selectedBatchId }
            val assignedBatchDisplay = selectedBatch?.name ?: "Select Batch"

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // Both the whole field (through the tap area laid over it) and the trailing icon
                // open the menu, each only when active batches exist.
                FATextField(
                    value = assignedBatchDisplay,
                    onValueChange = {},
                    label = "Assigned Batch *",
                    readOnly = true,
                    trailingIcon = {
                        IconButton(
                            onClick = { if (activeBatches.isNotEmpty()) batchExpanded.value = true },
                            enabled = activeBatches.isNotEmpty()
                        ) {
                            Icon(Icons.Default.ArrowDropDown, contentDescription = "Select Batch")
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                )
                // Declared after the field, this box sits on top and fills the same bounds, so a
                // tap anywhere on the read-only field reaches this click handler.
                Box(Modifier.matchParentSize().clickable(
                    onClick = { if (activeBatches.isNotEmpty()) batchExpanded.value = true }
                ))
                // With no active batches the menu isn't composed at all, so a leftover true in
                // batchExpanded shows nothing.
                if (activeBatches.isNotEmpty()) {
                    DropdownMenu(
                        expanded = batchExpanded.value,
                        onDismissRequest = { batchExpanded.value = false }
                    ) {
                        // Each item shows the name alone when the subject is blank, else name plus
                        // subject, e.g. Grade 9 and Math give Grade 9 (Math); picking one reports
                        // its id, then closes the menu.
                        activeBatches.forEach { batch ->
                            DropdownMenuItem(
                                text = { Text(if (batch.subject.isBlank()) batch.name else "${batch.name} (${batch.subject})") },
                                onClick = { viewModel.onBatchSelected(batch.id); batchExpanded.value = false }
                            )
                        }
                    }
                }
            }

            // Each change goes straight to the view model; the label and placeholder only hint at
            // the YYYY-MM-DD format, and nothing here checks it.
            FADateField(
                value = uiState.value.admissionDate,
                onValueChange = viewModel::onAdmissionDateChanged,
                label = "Admission Date (YYYY-MM-DD) *",
                modifier = Modifier.fillMaxWidth(),
                placeholder = "2026-08-20"
            )
        }
    }
}
