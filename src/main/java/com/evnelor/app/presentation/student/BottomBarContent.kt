/*
 * Renders the live test screen's bottom navigation row: a Previous button on one side and either
 * Next or a submit button on the other. It only reads the uiState snapshot. Moving between
 * questions goes through viewModel.previousQuestion and viewModel.nextQuestion. The submit button
 * never submits itself; it only sets showSubmitDialog to true, which the caller owns. Every button
 * is disabled while isSubmitting is true, so navigation cannot change mid-submission.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton

@Composable
internal fun BottomBarContent(
    viewModel: LiveTestViewModel,
    uiState: State<LiveTestUiState>,
    showSubmitDialog: MutableState<Boolean>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = FASpacing.md, vertical = FASpacing.sm),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Previous question
        FAOutlinedButton(
            onClick = { viewModel.previousQuestion() },
            enabled = uiState.value.currentQuestionIndex > 0 &&
                !uiState.value.isSubmitting,
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.ChevronLeft,
                    contentDescription = "Previous",
                )
            },
        ) {
            // Previous is enabled only when the index is above 0, so it stays greyed out on the
            // first question.
            Text("Previous")
        }

        // Next or Submit button
        if (uiState.value.currentQuestionIndex < uiState.value.questions.size - 1) {
            // This branch covers every question before the last one. With 5 questions, indices 0
            // to 3 show Next and index 4 shows submit. With an empty list, size - 1 is -1, so
            // index 0 falls through to submit.
            FAButton(
                onClick = { viewModel.nextQuestion() },
                enabled = !uiState.value.isSubmitting,
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Default.ChevronRight,
                        contentDescription = "Next",
                    )
                },
            ) {
                Text("Next")
            }
        } else {
            // Tapping this only raises the dialog flag; the actual submission happens wherever
            // showSubmitDialog is observed.
            FAButton(
                onClick = { showSubmitDialog.value = true },
                enabled = !uiState.value.isSubmitting,
            ) {
                SubmitTestButtonLabel(uiState)
            }
        }
    }
}
