/*
 * Draws the parent or guardian part of the add-student form. Name and phone are read from the
 * shared AddStudentUiState. Each edit goes to the matching view model handler by method reference,
 * so the view model holds the values and this section only displays them.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.input.FATextField

// ── Parent Details Section ─────────────────────────────────────────────

@Composable
internal fun ParentDetailsSection(
    uiState: State<AddStudentUiState>,
    viewModel: AddStudentViewModel
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        Text("Parent / Guardian Details", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // No keyboardOptions are passed, so the name field uses FATextField's defaults.
        FATextField(
            value = uiState.value.parentName,
            onValueChange = viewModel::onParentNameChanged,
            label = "Parent / Guardian Name *",
            placeholder = "e.g. Rajesh Sharma",
            modifier = Modifier.fillMaxWidth()
        )
        // Uses a phone keyboard with a Next action. The 10-digit rule appears only in the label,
        // and every change is passed on unfiltered.
        FATextField(
            value = uiState.value.parentPhone,
            onValueChange = viewModel::onParentPhoneChanged,
            label = "Parent Phone (10 digits) *",
            placeholder = "9876543211",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
