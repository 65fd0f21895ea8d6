/*
 * Renders one row of the extra-charges card: a warning-tinted icon with the pending extra-charge
 * total on the left, and an outlined button on the right that opens the create-extra-charge dialog
 * through the view model. The total is read from the shared UI state during each composition, so
 * the row updates when that state changes.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASemanticColors
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAOutlinedButton

/**
 * uiState is kept as a State, not a snapshot, so reads of its value inside invoke are tracked and
 * trigger recomposition.
 */
internal class ExtraChargesCardContent(
    private val viewModel: FeeManagementHubViewModel,
    private val semanticColors: FASemanticColors,
    private val uiState: State<FeeManagementHubUiState>,
) {
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // SpaceBetween pushes the icon-and-label group to the start and the button to the end of
        // the full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = FASpacing.sm, vertical = FASpacing.xs),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // contentDescription is null, so accessibility services skip the icon and rely on
                // the adjacent text.
                Icon(
                    imageVector = Icons.Default.Payments,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = semanticColors.warning,
                )
                Spacer(modifier = Modifier.width(FASpacing.xs))
                // Joins the label, an escaped currency sign and the raw total with no number
                // formatting, so a total of 250 appears directly after the sign.
                Text(
                    text = "Extra Charges Pending: \u20b9" + uiState.value.totalExtraChargesPending,
                    color = semanticColors.warning,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Keyed on viewModel, so the same click handler is kept across recompositions and
            // rebuilt only when a different view model is passed in.
            val onOpenCreateExtraChargeDialog = remember(viewModel) {
                OpenCreateExtraChargeDialogAction(viewModel)
            }
            FAOutlinedButton(
                onClick = onOpenCreateExtraChargeDialog,
                contentPadding = PaddingValues(horizontal = FASpacing.xs, vertical = 2.dp),
                content = {
                    Text(text = "Add Charge")
                },
            )
        }
    }
}
