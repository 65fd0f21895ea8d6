/*
 * Draws the optional photo area of the add-student form from an AddStudentUiState and picks its
 * buttons by whether state.photoBitmap is set. Choosing or replacing a photo goes back to the
 * caller through onPhotoClick. Removing a photo calls the view model directly, through a
 * remembered OnPhotoRemovedRef.
 */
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
 * Photo section of the add-student form: the avatar preview with Add, Change and Remove.
 * onPhotoClick opens the caller's photo source choice.
 */
@Composable
internal fun ColumnScope.AddStudentPhotoSection(
    state: AddStudentUiState,
    onPhotoClick: () -> Unit,
    viewModel: AddStudentViewModel,
) {
    Column(
        modifier =
            Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
    ) {
        // align(Alignment.Start) moves only this heading to the left edge, overriding the column's
        // centered alignment for its other children.
        Text(
            text = "Profile Photo (Optional)",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            modifier =
                Modifier.align(
                    Alignment.Start,
                ),
        )

        // A blank or whitespace-only fullName becomes "New Student" through ifBlank. The Android
        // Bitmap is converted with asImageBitmap on every recomposition, because the result is not
        // remembered.
        FAAvatar(
            name = state.fullName.ifBlank { "New Student" },
            photoBitmap = state.photoBitmap?.asImageBitmap(),
            size = 80.dp,
        )

        // Without a bitmap only Add Photo is shown. Once a bitmap exists, Change Photo and Remove
        // replace it.
        if (state.photoBitmap == null) {
            FATextButton(
                onClick = onPhotoClick,
                content = { Text("\uD83D\uDCC1  Add Photo") },
            )
        } else {
            Row(
                horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Calls the same onPhotoClick as Add Photo, so replacing a photo uses the same
                // source choice as adding one.
                FATextButton(
                    onClick = onPhotoClick,
                    content = { Text("\uD83D\uDCC1  Change Photo") },
                )
                // remember keyed on viewModel keeps one OnPhotoRemovedRef across recompositions,
                // so onClick stays the same object until a different view model is passed. The
                // label uses the theme's error color.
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
