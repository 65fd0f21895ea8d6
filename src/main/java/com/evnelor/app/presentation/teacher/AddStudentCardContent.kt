package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.avatar.FAAvatar
import com.evnelor.app.presentation.components.button.FATextButton

/**
 * Reads uiState.value during composition, so the card recomposes whenever the add-student state
 * changes.
 */
private class AddStudentCardContent(
    private val uiState: State<AddStudentUiState>,
    private val showPhotoSourceDialog: MutableState<Boolean>,
    private val viewModel: AddStudentViewModel,
) : (@Composable ColumnScope.() -> Unit) {
    @Composable
    override fun ColumnScope.invoke() {
        Column(
            modifier =
                Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
        ) {
            // Only this title overrides the column's centred alignment and sits at the start edge.
            Text(
                text = "Profile Photo (Optional)",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                modifier =
                    Modifier.align(
                        Alignment.Start,
                    ),
            )

            FAAvatar(
                name = uiState.value.fullName.ifBlank { "New Student" },
                photoBitmap = uiState.value.photoBitmap?.asImageBitmap(),
                size = 80.dp,
            )

            // Without a photo there is only one button. Once a bitmap exists, the change and
            // remove buttons replace it.
            if (uiState.value.photoBitmap == null) {
                FATextButton(
                    onClick = { showPhotoSourceDialog.value = true },
                    content = { Text("\uD83D\uDCC1  Add Photo") },
                )
            } else {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This opens the same source dialog as the add button, so the replacement
                    // comes through the same dialog.
                    FATextButton(
                        onClick = { showPhotoSourceDialog.value = true },
                        content = { Text("\uD83D\uDCC1  Change Photo") },
                    )
                    FATextButton(
                        onClick = remember(viewModel) { OnPhotoRemovedRef(viewModel) },
                        content = { Text("\u2715  Remove") },
                        colors =
                            ButtonDefaults.textButtonColors(
                                contentColor = MaterialTheme.colorScheme.error,
                            ),
                    )
                }
            }
        }
    }
}
