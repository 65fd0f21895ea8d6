/*
 * Renders two teacher screens: a list of batches drawn from BatchListViewModel state, and a form
 * that creates or edits one batch through AddEditBatchViewModel. Both screens collect the view
 * model's uiState and redraw from it, and send user actions back as view model calls. In the form,
 * a gallery pick is held in pickedUri until a 16:9 crop dialog returns a bitmap to
 * onThumbnailCropped. Time fields round-trip through parseTimeToHourMinute into a 12-hour
 * TimePickerDialog and back as "hh:mm AM/PM" text. Saving calls saveBatch(teacherId), and the
 * screen navigates back once uiState.isSuccess turns true.
 */
package com.evnelor.app.presentation.teacher

import android.app.TimePickerDialog
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Class
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.dialog.FACropImageDialog
import com.evnelor.app.presentation.components.skeleton.BatchListScreenSkeleton
import com.evnelor.app.presentation.components.skeleton.FormScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState
import java.util.Locale

/**
 * Batch management screens for teacher users.
 */

/**
 * Teacher batch list screen.
 */
@Composable
fun BatchListScreen(
    onNavigateBack: () -> Unit,
    onNavigateToAddBatch: () -> Unit,
    onNavigateToEditBatch: (String) -> Unit,
    viewModel: BatchListViewModel = hiltViewModel()
) {
    // collectAsState recomposes the whole screen on each new state emission, so the subtitle count
    // and the branch below always match the latest list.
    val uiState by viewModel.uiState.collectAsState()

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Batch Management",
                subtitle = "${uiState.batches.size} batches configured",
                onNavigateBack = onNavigateBack,
                actions = {
                    BatchListScreenActions(onNavigateToAddBatch)
                }
            )
        },
        floatingActionButton = {
            FloatingActionButton(
                onClick = onNavigateToAddBatch,
                containerColor = MaterialTheme.colorScheme.primary
            ) {
                AddBatchFabIcon()
            }
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = FASpacing.screenHorizontal)
        ) {
            // The skeleton shows only when nothing has loaded yet. A reload over an existing list
            // keeps the list visible. Because this check runs first, an error that arrives while
            // still loading with an empty list shows the skeleton, not the error.
            if (uiState.isLoading && uiState.batches.isEmpty()) {
                BatchListScreenSkeleton(modifier = Modifier.fillMaxSize())
            } else if (uiState.errorMessage != null) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // uiState is a delegated local, so Kotlin cannot smart-cast errorMessage after
                    // the null check. The fallback text only satisfies the type. Retry calls
                    // loadBatches on the same view model.
                    FAErrorState(
                        message = uiState.errorMessage ?: "Failed to load batches",
                        onRetry = { viewModel.loadBatches() }
                    )
                }
            } else if (uiState.batches.isEmpty()) {
                // Reached only when loading is done, there is no error and the list is empty. The
                // empty-state action opens the same add screen as the FAB.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    FAEmptyState(
                        title = "No batches created yet",
                        message = "Create coaching batches to organize student enrollment, attendance, and timetables.",
                        icon = Icons.Default.Class,
                        actionText = "Create New Batch",
                        onAction = onNavigateToAddBatch
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(vertical = FASpacing.sm),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
                ) {
                    // Keying by id ties each card to its batch when the list changes order. Ids
                    // must be unique, because LazyColumn rejects duplicate keys.
                    items(uiState.batches, key = { it.id }) { batch ->
                        BatchSummaryCard(batch = batch, onClick = { onNavigateToEditBatch(batch.id) })
                    }
                }
            }
        }
    }
}

/**
 * Builds one tappable row: a 16:9 thumbnail, a text column that takes the leftover width, and an
 * Active/Inactive badge at the right edge.
 */
@Composable
private fun BatchSummaryCard(batch: Batch, onClick: () -> Unit) {
    // Append the subject unless the batch name already contains it
    val displayTitle = if (batch.subject.isNotBlank() && !batch.name.contains(batch.subject, ignoreCase = true)) {
        "${batch.name} · ${batch.subject}"
    } else {
        // Reached when the subject is blank or already in the name. For example, name "Physics
        // 11A" with subject "physics" stays "Physics 11A", while "Morning Batch" with "Maths"
        // becomes "Morning Batch · Maths" in the branch above.
        batch.name
    }

    FACard(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 64dp wide at 16:9 gives a box about 36dp tall. This matches the 16:9 crop used when
            // the thumbnail is picked.
            Surface(
                modifier = Modifier.width(64.dp).aspectRatio(16f / 9f),
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.primaryContainer
            ) {
                BatchSummaryThumbnail(batch = batch)
            }

            Spacer(Modifier.width(FASpacing.md))

            // weight(1f) lets the text column absorb all width not used by the thumbnail and
            // badge, so long titles wrap instead of pushing the badge off screen.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = displayTitle,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                // The spacer sits inside the check, so a batch without timing leaves no empty gap
                // under the title.
                if (batch.timing.isNotBlank()) {
                    Spacer(Modifier.height(FASpacing.xxs))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = Icons.Default.Schedule,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(Modifier.width(4.dp))
                        Text(
                            text = batch.timing,
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.Medium,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                }
                if (batch.description.isNotBlank()) {
                    Spacer(Modifier.height(FASpacing.xxs))
                    // Long descriptions are cut to two lines, so each card stays a bounded height.
                    Text(
                        text = batch.description,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 2
                    )
                }
                Spacer(Modifier.height(FASpacing.xxs))
                // Always shown, so a batch with zero students reads "Enrolled Students: 0".
                Text(
                    text = "Enrolled Students: ${batch.studentCount}",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            Spacer(Modifier.width(FASpacing.sm))
            // isActive picks both the label and the colour type, so "Active" always pairs with
            // SUCCESS and "Inactive" with ERROR.
            FABadge(
                text = if (batch.isActive) "Active" else "Inactive",
                type = if (batch.isActive) FABadgeType.SUCCESS else FABadgeType.ERROR
            )
        }
    }
}

/**
 * Teacher add/edit batch screen.
 */
@Composable
fun AddEditBatchScreen(
    batchId: String?,
    teacherId: String,
    onNavigateBack: () -> Unit,
    viewModel: AddEditBatchViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // Captured during composition because TimePickerDialog is a platform dialog that needs a
    // Context, and the picker is opened from a click callback.
    val context = LocalContext.current

    // Image picked from the gallery, waiting to be cropped.
    var pickedUri by remember { mutableStateOf<Uri?>(null) }

    // GetContent returns null when the user cancels, and that result is ignored. A non-null Uri
    // sets pickedUri, which shows the crop dialog; both dismiss and confirm clear it again.
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) pickedUri = uri
    }

    // Crop the picked image to a 16:9 batch thumbnail.
    pickedUri?.let { uri ->
        FACropImageDialog(
            imageUri = uri,
            onDismiss = { pickedUri = null },
            onConfirm = { bitmap ->
                pickedUri = null
                viewModel.onThumbnailCropped(bitmap)
            },
            aspectRatio = 16f / 9f,
            title = "Crop Batch Thumbnail",
            aspectLabel = "16:9 Landscape"
        )
    }

    // Load batch if editing
    LaunchedEffect(batchId) {
        // A null or blank id means add mode, so nothing is loaded. Keying on batchId reruns the
        // load only when a different id is passed.
        if (!batchId.isNullOrBlank()) viewModel.loadBatchForEdit(batchId)
    }

    // Navigate back on success
    LaunchedEffect(uiState.isSuccess) {
        // The effect restarts each time isSuccess changes and navigates back only on the change to
        // true, so a successful save leaves the screen once.
        if (uiState.isSuccess) onNavigateBack()
    }

    // Opens a 12-hour time picker and reports the chosen time as start or end time.
    fun showTimePicker(
        context: Context,
        viewModel: AddEditBatchViewModel,
        currentValue: String,
        isStart: Boolean
    ) {
        // These defaults give 4:00 PM for the start and 5:30 PM for the end. They are used when
        // the field is blank or its parts cannot be read.
        val defaultHour = if (isStart) 16 else 17
        val defaultMinute = if (isStart) 0 else 30

        // The parser returns 24-hour values because TimePickerDialog takes its starting hour as
        // hourOfDay in 0–23.
        val (hour, minute) = parseTimeToHourMinute(currentValue, defaultHour, defaultMinute)

        // The final false selects the 12-hour AM/PM picker. The callback still receives
        // selectedHour in 24-hour form.
        TimePickerDialog(
            context,
            { _, selectedHour, selectedMinute ->
                val amPm = if (selectedHour >= 12) "PM" else "AM"
                // Maps 24-hour to 12-hour display. For example, 0 gives 12 AM, 12 stays 12 PM and
                // 13 gives 1 PM.
                val displayHour = when {
                    selectedHour == 0  -> 12
                    selectedHour > 12  -> selectedHour - 12
                    else               -> selectedHour
                }
                // Locale.US keeps ASCII digits and the AM/PM marker stable. For example, 13:05
                // becomes "01:05 PM", which parseTimeToHourMinute reads back as (13, 5).
                val formatted = String.format(Locale.US, "%02d:%02d %s", displayHour, selectedMinute, amPm)
                if (isStart) {
                    viewModel.onStartTimeChanged(formatted)
                } else {
                    viewModel.onEndTimeChanged(formatted)
                }
            },
            hour,
            minute,
            false
        ).show()
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = if (uiState.isEditMode) "Edit Batch" else "Add New Batch",
                onNavigateBack = onNavigateBack
            )
        }
    ) { padding ->
        if (uiState.isLoading && uiState.isEditMode && uiState.name.isBlank()) {
            // The skeleton shows only while an edit load is in progress and no name has arrived.
            // During a save, isLoading is true but the name is filled, so the form stays and the
            // button shows its spinner instead.
            FormScreenSkeleton(modifier = Modifier.fillMaxSize().padding(padding))
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = FASpacing.screenHorizontal)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(FASpacing.md)
            ) {
                Spacer(Modifier.height(FASpacing.xs))

                // Thumbnail picker
                FACard(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // onPickImage opens the gallery for any image type. The result flows through
                    // pickedUri into the crop dialog above.
                    BatchThumbnailPicker(
                        uiState = uiState,
                        viewModel = viewModel,
                        onPickImage = { galleryLauncher.launch("image/*") }
                    )
                }

                // ── Form ──
                FACard(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Each time field passes its current text and whether it is the start. The
                    // picker then opens at that time and writes back to the matching field.
                    BatchFormFields(
                        uiState = uiState,
                        viewModel = viewModel,
                        onPickTime = { currentValue, isStart ->
                            showTimePicker(context, viewModel, currentValue, isStart)
                        }
                    )
                }

                // Error
                if (uiState.errorMessage != null) {
                    // The empty fallback only satisfies the type, since errorMessage was just
                    // checked to be non-null.
                    FAErrorState(message = uiState.errorMessage ?: "", modifier = Modifier.fillMaxWidth())
                }

                // Save button
                FAButton(
                    onClick = { viewModel.saveBatch(teacherId) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isLoading,
                    isLoading = uiState.isLoading
                ) {
                    // The label is chosen from uiState, so it can change with add versus edit
                    // mode.
                    BatchSaveButtonLabel(uiState = uiState)
                }
            }
        }
    }
}

/**
 * Parses a time string like "4:00 PM", "16:00", or "16:00:00" into (hour, minute).
 */
private fun parseTimeToHourMinute(timeStr: String, defaultHour: Int, defaultMinute: Int): Pair<Int, Int> {
    // Blank input skips parsing and returns the caller's defaults unchanged.
    if (timeStr.isBlank()) return Pair(defaultHour, defaultMinute)
    return try {
        // Upper-casing lets "4:00 pm" match the PM check the same as "4:00 PM".
        val clean = timeStr.trim().uppercase()
        val isPm = clean.contains("PM")
        val isAm = clean.contains("AM")

        // Stripping the markers leaves only the numbers. "16:00:00" splits into three parts, and
        // the seconds part is ignored.
        val numericPart = clean.replace("AM", "").replace("PM", "").trim()
        val parts = numericPart.split(":")
        // Hour and minute fall back separately. For example, "4:xx PM" keeps hour 4 and takes the
        // default minute, then PM turns the hour into 16.
        var hour = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: defaultHour
        val minute = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: defaultMinute

        // Convert 12h to 24h for TimePickerDialog
        if (isPm && hour < 12) hour += 12
        // Converts 12 AM to hour 0. "12:15 PM" stays 12 because the PM step above only adds 12
        // below noon, and "4:00 PM" becomes 16.
        if (isAm && hour == 12) hour = 0

        Pair(hour, minute)
    } catch (e: Exception) {
        // Any exception during parsing returns the same defaults as blank input.
        Pair(defaultHour, defaultMinute)
    }
}
