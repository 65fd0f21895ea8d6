/*
 * Renders the full-width pay button as a lazy list item, deriving its enabled state and label from
 * the fee payment UI state. A tap forwards to the view model's QR-saving step only when an amount
 * is entered and validation has passed.
 */
package com.evnelor.app.presentation.student

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.evnelor.app.R
import com.evnelor.app.presentation.components.button.FAButton

@Composable
fun LazyItemScope.PayButtonItem(
    viewModel: StudentFeePaymentViewModel,
    context: Context,
    uiState: State<StudentFeePaymentUiState>,
) {
    val filledAmount = uiState.value.effectiveAmount
    // A zero or negative amount, or any validation error, blocks paying. A save in progress also
    // disables the button but leaves canPay true.
    val canPay = filledAmount > 0 && uiState.value.validationError == null
    val isEnabled = canPay && !uiState.value.isSavingQr
    FAButton(
        onClick = remember(canPay, viewModel, context) {
            {
                if (canPay) {
                    viewModel.saveQrAndProceed(context)
                }
            }
        },
        modifier = Modifier.fillMaxWidth(),
        enabled = isEnabled,
    ) {
        val text = if (uiState.value.isSavingQr) {
            stringResource(R.string.upi_saving_qr)
        } else {
            val payText = stringResource(R.string.upi_pay)
            // For an effective amount of 500, the label is the pay text followed by (₹500). At 0,
            // only the plain pay text shows.
            if (uiState.value.effectiveAmount > 0) "$payText (₹${uiState.value.effectiveAmount})" else payText
        }
        Text(text)
    }
}
