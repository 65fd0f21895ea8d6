/*
 * Lays out the two amount choices side by side. Each card reads the current UI state and reports a
 * tap to the view model through selectAmountMode, so the highlighted card follows amountMode.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FASpacing

@Composable
internal fun LazyItemScope.AmountOptionsItem(
    viewModel: StudentFeePaymentViewModel,
    uiState: State<StudentFeePaymentUiState>,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f on both cards gives them equal widths.
        AmountOptionCard(
            label = "Pay Total",
            amount = "₹${uiState.value.pendingAmount}",
            isSelected = uiState.value.amountMode == AmountMode.TOTAL,
            onSelect = { viewModel.selectAmountMode(AmountMode.TOTAL) },
            modifier = Modifier.weight(1f),
        )
        AmountOptionCard(
            label = "Custom",
            amount = if (uiState.value.amountMode == AmountMode.CUSTOM && uiState.value.effectiveAmount > 0L)
                "₹${uiState.value.effectiveAmount}" else "Enter amount",
            isSelected = uiState.value.amountMode == AmountMode.CUSTOM,
            onSelect = { viewModel.selectAmountMode(AmountMode.CUSTOM) },
            modifier = Modifier.weight(1f),
        )
    }
}
