/*
 * Compose pieces for the batch list and the add/edit batch form. The form pieces read
 * AddEditBatchUiState and send each edit to a matching AddEditBatchViewModel handler, so the
 * ViewModel owns every value the fields show. Time fields are read-only and pass taps to the
 * caller's onPickTime with the current value and a start/end flag, leaving the picker itself to
 * the screen. A thumbnail loads from its URL when one is set; otherwise an icon is shown.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Class
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.presentation.components.input.FATextField

/**
 * Top-bar action. It and the FAB icon below share one content description.
 */
@Composable
internal fun RowScope.BatchListScreenActions(onNavigateToAddBatch: () -> Unit) {
    IconButton(onClick = onNavigateToAddBatch) {
        Icon(Icons.Default.Add, contentDescription = "Add batch")
    }
}

@Composable
internal fun AddBatchFabIcon() {
    Icon(Icons.Default.Add, contentDescription = "Add batch")
}

/** The batch thumbnail, or a class icon when it has none. */
@Composable
internal fun BatchSummaryThumbnail(batch: Batch) {
    // isNullOrBlank sends null, empty and whitespace-only URLs to the icon, so AsyncImage only
    // ever gets a non-blank string.
    if (!batch.thumbnailUrl.isNullOrBlank()) {
        AsyncImage(
            model = batch.thumbnailUrl,
            contentDescription = batch.name,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize()
        )
    } else {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(Icons.Default.Class, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        }
    }
}

@Composable
internal fun ColumnScope.BatchThumbnailPicker(uiState: AddEditBatchUiState, viewModel: AddEditBatchViewModel, onPickImage: () -> Unit) {
    // rememberUpdatedState gives ThumbnailCardContent a State object that always holds the latest
    // uiState across recompositions.
    ThumbnailCardContent(rememberUpdatedState(uiState), viewModel, onPickImage)
    // The progress row appears under the thumbnail card only while an upload is running.
    if (uiState.isUploadingThumbnail) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
            Text("Uploading thumbnail…", style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** Name, subject, start/end time (through the time picker), description and the Active switch. */
@Composable
internal fun BatchFormFields(
    uiState: AddEditBatchUiState,
    viewModel: AddEditBatchViewModel,
    onPickTime: (currentValue: String, isStart: Boolean) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
        Text("Batch Details", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // The asterisk marks the name as required, but this composable does not enforce it.
        FATextField(
            value = uiState.name,
            onValueChange = viewModel::onNameChanged,
            label = "Batch Name *",
            placeholder = "e.g. Class 10 Maths",
            modifier = Modifier.fillMaxWidth()
        )
        FATextField(
            value = uiState.subject,
            onValueChange = viewModel::onSubjectChanged,
            label = "Subject",
            modifier = Modifier.fillMaxWidth()
        )
        Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            // Each field sends its own current value plus true for start or false for end, so one
            // picker can serve both.
            BatchTimeField("Start Time", uiState.startTime) { onPickTime(uiState.startTime, true) }
            BatchTimeField("End Time", uiState.endTime) { onPickTime(uiState.endTime, false) }
        }
        FATextField(
            value = uiState.description,
            onValueChange = viewModel::onDescriptionChanged,
            label = "Description",
            modifier = Modifier.fillMaxWidth(),
            maxLines = 4
        )
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Active", style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
            // The switch shows isActive as held in the state and reports each toggle's new value
            // to the ViewModel.
            Switch(checked = uiState.isActive, onCheckedChange = viewModel::onActiveToggled)
        }
        // The enrolled count appears only when an existing batch is being edited.
        if (uiState.isEditMode) {
            Text(
                "Enrolled Students: ${uiState.studentCount}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

@Composable
private fun RowScope.BatchTimeField(label: String, value: String, onClick: () -> Unit) {
    // weight(1f) gives each time field an equal share of the row, so start and end split the width
    // evenly.
    Box(modifier = Modifier.weight(1f)) {
        FATextField(
            value = value,
            onValueChange = {},
            label = label,
            placeholder = "Pick time",
            readOnly = true,
            trailingIcon = { Icon(Icons.Default.Schedule, contentDescription = label) },
            modifier = Modifier.fillMaxWidth()
        )
        // Covers the read-only field so a tap opens the picker.
        Box(modifier = Modifier.matchParentSize().clickable(onClick = onClick))
    }
}

/**
 * The RowScope receiver fits this label into a button's content slot.
 */
@Composable
internal fun RowScope.BatchSaveButtonLabel(uiState: AddEditBatchUiState) {
    Text(if (uiState.isEditMode) "Update Batch" else "Create Batch", fontWeight = FontWeight.Bold)
}
