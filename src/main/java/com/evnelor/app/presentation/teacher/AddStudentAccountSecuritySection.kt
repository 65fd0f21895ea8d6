/*
 * Draws the initial-password part of the add-student form. The password is read from the shared
 * AddStudentUiState, and each edit goes to the view model, which holds that state. Reading
 * uiState.value here makes the section recompose when the password changes.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.input.FAPasswordField

// ── Account & Security Section ─────────────────────────────────────────

@Composable
internal fun AddStudentAccountSecuritySection(
    uiState: State<AddStudentUiState>,
    viewModel: AddStudentViewModel
) {
    // Stacks the heading above the field, with FASpacing.sm between them.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        Text("Initial Account Security", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // ImeAction.Done marks this as the end of input. The six-character minimum appears only in
        // the label and is not checked here.
        FAPasswordField(
            value = uiState.value.initialPassword,
            onValueChange = viewModel::onInitialPasswordChanged,
            label = "Initial Password (min 6 chars) *",
            modifier = Modifier.fillMaxWidth(),
            imeAction = ImeAction.Done
        )
    }
}
