/*
 * Shows the upload button's text, switching to a bold in-progress label while the state's
 * isUploading flag is true.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun UploadButtonLabel(
    uiState: State<UploadMaterialUiState>
) {
    Text(
        if (uiState.value.isUploading) "Uploading PDF..." else "Upload Study Material",
        fontWeight = FontWeight.Bold
    )
}
