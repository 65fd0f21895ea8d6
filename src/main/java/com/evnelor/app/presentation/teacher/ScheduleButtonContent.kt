/*
 * Supplies the submit button's label, chosen from the form's edit mode.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

/**
 * Reads isEditMode during composition, so the label switches wording whenever uiState changes it.
 */
internal class ScheduleButtonContent(private val uiState: State<CreateEditClassUiState>) {
    @Composable
    operator fun invoke() {
        Text(
            text       = if (uiState.value.isEditMode) "Update Schedule" else "Schedule Class",
            fontWeight = FontWeight.Bold
        )
    }
}
