/*
 * Draws one choosable batch as a full-width row inside a Column: a radio button, the batch name
 * with an optional subject line beneath it, and an optional timing badge at the end. Selection and
 * the submitting flag both come from the caller, and a tap reports the choice back to the view
 * model.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType

@Composable
internal fun ColumnScope.AdmissionInquiryBatchOption(
    viewModel: AdmissionInquiryViewModel,
    batch: PublicBatch,
    isSelected: Boolean,
    uiState: State<AdmissionInquiryUiState>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
    ) {
        // A tap only tells the view model the batch id and name; the checked state follows the
        // caller's isSelected. Reading uiState.value here makes the button recompose and lock
        // while a submission is in progress.
        RadioButton(
            selected = isSelected,
            onClick = { viewModel.onBatchSelected(batch.id, batch.name) },
            enabled = !uiState.value.isSubmitting,
        )
        // Weight 1f gives the text whatever width is left, which keeps the badge pinned to the far
        // end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = batch.name,
                style = MaterialTheme.typography.titleSmall,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
                color = if (isSelected) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.onSurface,
            )
            // A blank or whitespace-only subject drops the second line, so the name sits alone.
            if (batch.subject.isNotBlank()) {
                Text(
                    text = batch.subject,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        // The badge is left out when timing is blank and switches to the primary style when this
        // row is selected.
        if (batch.timing.isNotBlank()) {
            FABadge(
                text = batch.timing,
                type = if (isSelected) FABadgeType.PRIMARY else FABadgeType.NEUTRAL,
            )
        }
    }
}
