/*
 * Renders the metadata part of a material upload form: a batch picker, a title field and a
 * two-chip material type selector. Each input's value is read from the shared UI state, and each
 * edit goes to the view model instead of being kept here. Only the dropdown's open flag lives in a
 * MutableState, which the caller supplies and shares. The dropdown body is handed to an extension
 * on the dropdown box scope, which passes the active batches, the matched batch and the view
 * model's batch handler on to BatchDropdownField.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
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

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.input.FATextField

internal class UploadMaterialColumnContent(
    private val viewModel: UploadMaterialViewModel,
    private val uiState: State<UploadMaterialUiState>,
    private val batchDropdownExpanded: MutableState<Boolean>,
) {
    /**
     * The opt-in is required because ExposedDropdownMenuBox is an experimental Material 3 API.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content(columnScope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            Text(
                text = "Material Metadata",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )

            val activeBatches = uiState.value.activeBatches
            // This is null when no active batch has the selected id, for example before any batch
            // is chosen or when the chosen batch is not in the active list.
            val selectedBatch = activeBatches.find { it.id == uiState.value.selectedBatchId }
            ExposedDropdownMenuBox(
                expanded = batchDropdownExpanded.value,
                onExpandedChange = { batchDropdownExpanded.value = !batchDropdownExpanded.value }
            ) {
                BatchDropdownContent(
                    selectedBatch,
                    batchDropdownExpanded,
                    uiState,
                    viewModel,
                )
            }

            FATextField(
                value = uiState.value.title,
                onValueChange = { viewModel.onTitleChanged(it) },
                label = "Material Title *",
                modifier = Modifier.fillMaxWidth(),
                placeholder = "e.g. Chapter 4 Quadratic Equations Notes"
            )

            Text(
                text = "Material Type *",
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                verticalAlignment = Alignment.Top
            ) {
                // Each chip is selected only when selectedType equals its own type, so at most one
                // is highlighted. The equal weights split the row width in half.
                FAChip(
                    label = "Study Notes",
                    selected = uiState.value.selectedType == MaterialType.NOTES,
                    onClick = { viewModel.onTypeSelected(MaterialType.NOTES) },
                    modifier = Modifier.weight(1f)
                )
                FAChip(
                    label = "Previous Test Paper",
                    selected = uiState.value.selectedType == MaterialType.PREVIOUS_TEST_PAPER,
                    onClick = { viewModel.onTypeSelected(MaterialType.PREVIOUS_TEST_PAPER) },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * The view model's batch handler is passed as a function reference, so a pick in the field goes
 * straight to the view model.
 */
@Composable
internal fun ExposedDropdownMenuBoxScope.BatchDropdownContent(
    selectedBatch: Batch?,
    expanded: MutableState<Boolean>,
    uiState: State<UploadMaterialUiState>,
    viewModel: UploadMaterialViewModel
) = BatchDropdownField("Target Batch *", uiState.value.activeBatches, selectedBatch, expanded, viewModel::onBatchSelected)
