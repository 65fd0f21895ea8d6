/*
 * Renders the optional parent-name and message inputs of the admission inquiry form. Every value,
 * error and the submitting flag come from the shared uiState, and edits go back through callbacks
 * built from viewModel. Because uiState.value is read inside this composable, any state change
 * recomposes both fields, so typed text, validation errors and the submit lock stay in step.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.input.FATextField

@Composable
internal fun ParentAndMessageFields(
    viewModel: AdmissionInquiryViewModel,
    uiState: androidx.compose.runtime.State<AdmissionInquiryUiState>
) {
    // spacedBy puts FASpacing.md between each child, so the heading and both fields get even gaps
    // without separate spacers.
    Column(
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        Text(
            text = "Optional Information",
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold
        )
        
        // An error shows only when parentNameError is non-null, and the same string becomes the
        // message. Editing is disabled while isSubmitting is true, so input cannot change during a
        // submit.
        FATextField(
            value = uiState.value.form.parentName,
            onValueChange = ParentNameChangedReference(viewModel),
            label = "Parent / Guardian Name (Optional)",
            placeholder = "e.g. Ramesh Kumar",
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Person,
                    contentDescription = null
                )
            },
            isError = uiState.value.form.parentNameError != null,
            errorMessage = uiState.value.form.parentNameError,
            enabled = !uiState.value.isSubmitting
        )
        
        // The counter is rebuilt from message.length on each recomposition, so 42 typed characters
        // show 42/1000. The field grows from 3 to 5 visible lines as text is added.
        FATextField(
            value = uiState.value.form.message,
            onValueChange = MessageChangedReference(viewModel),
            label = "Message / Questions (Optional)",
            placeholder = "Any specific query about fees, timings, or study materials...",
            minLines = 3,
            maxLines = 5,
            supportingText = "${uiState.value.form.message.length}/1000 characters",
            isError = uiState.value.form.messageError != null,
            errorMessage = uiState.value.form.messageError,
            enabled = !uiState.value.isSubmitting
        )
    }
}
