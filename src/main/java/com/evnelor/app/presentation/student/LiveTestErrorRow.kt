/*
 * Shows a full-width row with the current error message from the live-test UI state on the left
 * and a submit button on the right that calls submitTest on the view model. The class is itself a
 * composable lambda, so a caller can pass it as content. It reads uiState.value during
 * composition, so changes to errorMessage or isSubmitting recompose the row.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FASpacing

/** Error message + submit button row. */
internal class LiveTestErrorRow(
    private val viewModel: LiveTestViewModel,
    private val uiState: State<LiveTestUiState>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(FASpacing.sm),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null errorMessage shows as an empty string, which keeps the row and button in
            // place. weight(1f) gives the text only the space the button leaves, so long messages
            // wrap instead of pushing the button off screen.
            Text(
                text = uiState.value.errorMessage ?: "",
                color = MaterialTheme.colorScheme.onErrorContainer,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.weight(1f),
            )
            // remember keyed on viewModel keeps the same click lambda across recompositions. The
            // button is disabled while isSubmitting is true, so taps during a submission are
            // ignored.
            TextButton(
                onClick = remember(viewModel) { { viewModel.submitTest() } },
                enabled = !uiState.value.isSubmitting,
                content = { SubmitButtonLabel(uiState) },
            )
        }
    }
}
