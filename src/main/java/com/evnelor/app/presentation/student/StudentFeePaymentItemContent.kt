/*
 * Shows a custom rupee amount field for the fee payment screen, with an error line under it. Typed
 * text goes to the view model, and the field reads its value back from the shared UI state, so
 * input and error both come from that one state.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.evnelor.app.presentation.components.input.FATextField

/**
 * Reading uiState.value inside invoke subscribes the composable to state changes, so it recomposes
 * whenever the view model publishes new state.
 */
internal class StudentFeePaymentItemContent(
    private val viewModel: StudentFeePaymentViewModel,
    private val uiState: State<StudentFeePaymentUiState>
) {
    // Custom amount entry, followed by the validation error when one is present.
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The field is controlled, so typed characters appear only once onCustomAmountChanged
            // stores them in customAmountInput. The number keyboard is a hint and does not stop
            // pasted text.
            FATextField(
                value = uiState.value.customAmountInput,
                onValueChange = viewModel::onCustomAmountChanged,
                label = "Custom Amount (\u20b9) *",
                modifier = Modifier.fillMaxWidth(),
                placeholder = "e.g. 500",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            if (uiState.value.validationError != null) {
                // The 4dp gap is added only with an error, so a valid entry leaves no blank space.
                Spacer(modifier = Modifier.height(4.dp))
                // The fallback is needed because validationError is read again from State, and
                // Kotlin cannot smart-cast that second read to non-null.
                Text(
                    text = uiState.value.validationError ?: "",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
