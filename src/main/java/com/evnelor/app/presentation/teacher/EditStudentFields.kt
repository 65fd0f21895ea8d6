/*
 * Lays out the student's personal and contact inputs as a full-width column under a bold heading.
 * Each field shows a value from the shared UI state and sends edits back through its matching
 * view-model handler. Data moves one way: an edit reaches the view model, the view model updates
 * the state, and the field redraws from the new value.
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
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FATextField

/**
 * Reading uiState.value inside this composable subscribes it to the state, so any change
 * recomposes the fields with fresh values.
 */
@Composable
fun EditStudentFields(
    viewModel: EditStudentViewModel,
    uiState: androidx.compose.runtime.State<EditStudentUiState>
) {
    // spacedBy puts one small gap between neighbouring children, with none above the first or
    // below the last.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        Text("Personal & Contact Details", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        
        // The shown text is read from uiState, not kept here, so typed input appears once
        // onFullNameChanged is reflected in the state.
        FATextField(
            value = uiState.value.fullName,
            onValueChange = viewModel::onFullNameChanged,
            label = "Student Full Name *",
            modifier = Modifier.fillMaxWidth()
        )
        // The 10-digit rule appears only in the label, since this field hands any text to
        // onPhoneChanged; the keyboard shows a phone pad and a Next key.
        FATextField(
            value = uiState.value.phone,
            onValueChange = viewModel::onPhoneChanged,
            label = "Student Mobile (10 digits) *",
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next)
        )
        FATextField(
            value = uiState.value.email,
            onValueChange = viewModel::onEmailChanged,
            label = "Student Email (Optional)",
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
        )
        
        // Date of birth field
        FADateField(
            value = uiState.value.dob,
            onValueChange = viewModel::onDobChanged,
            label = "Date of Birth (Optional)",
            modifier = Modifier.fillMaxWidth(),
            placeholder = "YYYY-MM-DD"
        )
        
        // Address field
        FATextField(
            value = uiState.value.address,
            onValueChange = viewModel::onAddressChanged,
            label = "Address (Optional)",
            modifier = Modifier.fillMaxWidth(),
            placeholder = "Enter student's address",
            maxLines = 2
        )
    }
}
