/*
 * Renders the parent/guardian part of the student edit form and an account-active switch. Every
 * shown value comes from EditStudentUiState, and each user edit goes straight to the matching
 * EditStudentViewModel handler. No local state is kept, so a field changes on screen only after
 * the view model updates uiState and the UI recomposes.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.input.FATextField

/**
 * This is an extension on ColumnScope, so it can only be called inside a Column's content; the
 * inner Column fills the width and spaces its children by FASpacing.sm.
 */
@Composable
internal fun ColumnScope.EditStudentFieldsContent(
    uiState: EditStudentUiState,
    viewModel: EditStudentViewModel
) {
    Column(
        modifier            = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        // ── Parent / Guardian ─────────────────────────────
        Text("Parent / Guardian", fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium)
        FATextField(value = uiState.parentName, onValueChange = viewModel::onParentNameChanged,
            label = "Parent / Guardian Name *", modifier = Modifier.fillMaxWidth())
        // The phone keyboard and Done action only shape input; nothing here checks length or
        // digits despite the label.
        FATextField(value = uiState.parentPhone, onValueChange = viewModel::onParentPhoneChanged,
            label = "Parent Phone (10 digits) *", modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done))

        // Active toggle
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Account Active", fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge)
            // The switch shows uiState.isActive, and onActiveToggled receives the new checked
            // value.
            Switch(checked = uiState.isActive, onCheckedChange = viewModel::onActiveToggled)
        }

    }
}
