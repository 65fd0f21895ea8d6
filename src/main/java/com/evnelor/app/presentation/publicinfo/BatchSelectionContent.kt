/*
 * Renders the program or batch picker of the admission inquiry form from the current
 * AdmissionInquiryUiState. When public batches are present, each one is shown as a clickable card
 * that passes its id and name to viewModel.onBatchSelected. Otherwise a free-text field passes the
 * typed name to the same method under the fixed id "general_inquiry". Both paths are disabled
 * while isSubmitting is true.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.presentation.components.card.FAOutlinedCard
import com.evnelor.app.presentation.components.input.FATextField

// ── Batch Selection ───────────────────────────────────────────────────────────

@Composable
internal fun ColumnScope.BatchSelectionContent(
    viewModel: AdmissionInquiryViewModel,
    uiState: State<AdmissionInquiryUiState>
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        Text(
            "Interested Program / Batch *",
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Bold
        )
        // The error text shows only when batchError is non-null, and it sits above whichever
        // picker is shown.
        uiState.value.form.batchError?.let { err -> Text(err, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }

        // An empty publicBatches list switches to the free-text field, so the form still gets a
        // program name when no batches are available.
        if (uiState.value.publicBatches.isNotEmpty()) {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                uiState.value.publicBatches.forEach { batch: PublicBatch ->
                    val isSelected = uiState.value.form.selectedBatchId == batch.id
                    // Remembering the click lambda keyed on viewModel and batch keeps the same
                    // instance across recompositions until either key changes.
                    FAOutlinedCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(enabled = !uiState.value.isSubmitting, onClick = remember(viewModel, batch) { { viewModel.onBatchSelected(batch.id, batch.name) } }),
                        contentPadding = FASpacing.sm
                    ) {
                        // Every card whose batch.id equals form.selectedBatchId is drawn as
                        // selected, so one matching id highlights exactly one card.
                        AdmissionInquiryBatchOption(viewModel, batch, isSelected, uiState)
                    }
                }
            }
        } else {
            // General inquiry - just free-text
            FATextField(
                value = uiState.value.form.selectedBatchName,
                onValueChange = remember(viewModel) { { name: String -> viewModel.onBatchSelected("general_inquiry", name) } },
                label = "Interested Program / Subject *",
                placeholder = "e.g. Class 10 Board Math & Science",
                isError = uiState.value.form.batchError != null,
                errorMessage = uiState.value.form.batchError,
                enabled = !uiState.value.isSubmitting
            )
        }
    }
}
