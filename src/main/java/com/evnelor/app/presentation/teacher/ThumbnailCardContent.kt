/*
 * Renders the batch-thumbnail section of the add/edit batch screen: a header with a badge, a 16:9
 * preview and the action buttons under it. It reads the AddEditBatchUiState once per composition
 * and chooses between a newly picked bitmap, the stored thumbnail URL and an empty placeholder.
 * Picking an image goes through the caller's onPickImage callback, while removal calls the view
 * model's onRemoveThumbnail directly. The state's thumbnail fields then decide which preview and
 * which buttons appear on the next recomposition.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAOutlinedButton

@Composable
internal fun ColumnScope.ThumbnailCardContent(
    uiState: State<AddEditBatchUiState>,
    viewModel: AddEditBatchViewModel,
    onPickImage: () -> Unit
) {
    // Reading uiState.value here makes this composable recompose whenever the state changes.
    val state = uiState.value
    // Matches the first two preview branches below. For example, a non-blank URL with
    // isThumbnailRemoved set gives false, so the placeholder and the single "Select Thumbnail"
    // button are shown.
    val hasThumbnail = state.pendingThumbnailBitmap != null || (!state.thumbnailUrl.isNullOrBlank() && !state.isThumbnailRemoved)

    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
        // Header row
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Batch Thumbnail", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            FABadge("16:9 PUBLIC", type = FABadgeType.PRIMARY)
        }
        Text(
            text = "Visible to prospective students on the Public / Advertising screen.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // Preview
        val previewRatio = 16f / 9f
        // A pending bitmap is checked first, so a newly picked image replaces the stored URL in
        // the preview.
        if (state.pendingThumbnailBitmap != null) {
            Image(
                bitmap = state.pendingThumbnailBitmap!!.asImageBitmap(),
                contentDescription = "New Batch Thumbnail",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(previewRatio)
                    .clip(RoundedCornerShape(8.dp)),
            )
        } else if (!state.thumbnailUrl.isNullOrBlank() && !state.isThumbnailRemoved) {
            // Coil loads the stored URL asynchronously and crops it to the same 16:9 frame as the
            // local bitmap.
            AsyncImage(
                model = state.thumbnailUrl,
                contentDescription = "Current Batch Thumbnail",
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(previewRatio)
                    .clip(RoundedCornerShape(8.dp))
            )
        } else {
            // The empty tinted surface keeps the 16:9 slot reserved, so the layout keeps the same
            // height when no image is present.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(previewRatio),
                shape = RoundedCornerShape(8.dp),
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
            ) {}
        }

        // Action buttons
        if (hasThumbnail) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons take weight 1f, so the row's width is split evenly between Change
                // and Remove.
                FAOutlinedButton(
                    onClick = onPickImage,
                    modifier = Modifier.weight(1f)
                ) { Text("Change") }
                // Remove gets the theme's error color and only updates the view model. The preview
                // then falls back on the next recomposition, following the state flags checked
                // above.
                FAOutlinedButton(
                    onClick = { viewModel.onRemoveThumbnail() },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)
                ) { Text("Remove") }
            }
        } else {
            // With no thumbnail there is nothing to remove, so one full-width button opens the
            // picker.
            FAOutlinedButton(
                onClick = onPickImage,
                modifier = Modifier.fillMaxWidth()
            ) { Text("Select Thumbnail") }
        }
    }
}
