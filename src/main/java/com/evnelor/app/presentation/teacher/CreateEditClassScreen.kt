package com.evnelor.app.presentation.teacher

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.dropdown.FAExposedDropdownMenu
import com.evnelor.app.presentation.components.input.FAOutlinedTextField
import com.evnelor.app.presentation.components.skeleton.FormScreenSkeleton
import com.evnelor.app.presentation.components.state.FAErrorState
import com.google.firebase.auth.FirebaseAuth
import java.util.TimeZone

/**
 * CreateEditClassScreen
 *
 * Teacher schedules a new class or edits an existing one.
 *
 * Form fields:
 *   Batch, Title, Description, Date & Time, Duration, Meet Link
 *
 * On save success  → onNavigateBack()
 * On any error     → FAErrorState inline above the card
 */

@Composable
fun CreateEditClassScreen(
    classId       : String,
    initialBatchId: String,
    onNavigateBack: () -> Unit,
    viewModel     : CreateEditClassViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // The context is read here during composition because the toast in the batch callback runs
    // outside composition and can't read LocalContext there.
    val context = LocalContext.current

    TimeZone.getTimeZone("Asia/Kolkata")

    // ── Init once ─────────────────────────────────────────────────────────
    LaunchedEffect(classId, initialBatchId) {
        // Keyed on both ids, so init runs again if either id changes. It also runs again when the
        // composition is rebuilt, such as after activity recreation, against the same ViewModel,
        // so init must cope with being called twice with the same ids.
        viewModel.init(classId, initialBatchId)
    }

    // ── Navigate back on success ──────────────────────────────────────────
    LaunchedEffect(uiState.isSuccess) {
        // This runs again whenever isSuccess changes. If the screen is composed with isSuccess
        // already true, it navigates back at once.
        if (uiState.isSuccess) onNavigateBack()
    }

    // Expansion is kept here with remember rather than in the ViewModel, so it resets after
    // recreation. The duration dropdown also reads this flag for its expanded state.
    var batchDropdownExpanded by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            FATopAppBar(
                title         = if (uiState.isEditMode) "Edit Class Schedule" else "Schedule New Class",
                onBackClick   = onNavigateBack
            )
        }
    ) { innerPadding ->

        when {
            // The skeleton shows only while an edit-mode load hasn't filled the title yet. Create
            // mode, or an edit whose title has arrived, shows the form even during loading, and
            // the batch dropdown then shows its own loading state.
            uiState.isLoading && uiState.isEditMode && uiState.title.isBlank() -> {
                FormScreenSkeleton(modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding))
            }

            else -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .padding(horizontal = FASpacing.screenHorizontal)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.md),
                    horizontalAlignment = Alignment.Start
                ) {
                    // spacedBy adds gaps only between children, so this gives a small gap before
                    // the first item below the top bar.
                    Spacer(modifier = Modifier.height(FASpacing.xs))

                    // ── Error state ────────────────────────────────────────
                    uiState.errorMessage?.let { msg ->
                        FAErrorState(
                            message  = msg,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    // ── Form card ──────────────────────────────────────────
                    FACard(modifier = Modifier.fillMaxWidth()) {
                        // The outer spacedBy only spaces the card against its siblings, so the
                        // fields inside the card need their own spacing.
                        Column(verticalArrangement = Arrangement.spacedBy(FASpacing.md)) {

                            // ── Batch selector ─────────────────────────────
                            FAExposedDropdownMenu(
                                options         = uiState.batchOptions,
                                selectedId      = uiState.selectedBatchId,
                                onOptionSelected = { option ->
                                    val error = viewModel.onBatchSelected(option)
                                    if (error != null) {
                                        // A non-null return from onBatchSelected is a message
                                        // shown as a short toast, separate from the batchError
                                        // text under the field.
                                        android.widget.Toast.makeText(context, error, android.widget.Toast.LENGTH_SHORT).show()
                                    }
                                },
                                label            = "Batch *",
                                placeholder      = if (uiState.batchOptions.isEmpty()) "No active batches" else "Select a batch",
                                errorText        = uiState.batchError,
                                isLoading        = uiState.isLoading && uiState.batchOptions.isEmpty(),
                                expanded         = batchDropdownExpanded,
                                onExpandedChange = { batchDropdownExpanded = it }
                            )

                            // ── Title ──────────────────────────────────────
                            FAOutlinedTextField(
                                value          = uiState.title,
                                onValueChange  = { v ->
                                    if (v.length <= 80) viewModel.onTitleChange(v)
                                },
                                label          = "Class Name *",
                                placeholder    = "e.g. Chapter 5: Thermodynamics",
                                errorText      = uiState.titleError,
                                isError        = uiState.titleError != null,
                                maxLines       = 2,
                                modifier       = Modifier.fillMaxWidth()
                            )

                            // ── Description ────────────────────────────────
                            FAOutlinedTextField(
                                value          = uiState.description,
                                onValueChange  = { v ->
                                    if (v.length <= 200) viewModel.onDescriptionChange(v)
                                },
                                label          = "Description",
                                placeholder    = "What will be covered? (optional)",
                                leadingIcon    = null,
                                maxLines       = 4,
                                modifier       = Modifier.fillMaxWidth()
                            )

                            // ── Date + Time ────────────────────────────────
                            DateTimePickerSection(
                                selectedDateMs   = uiState.selectedDateMs,
                                hour             = uiState.hour,
                                minute           = uiState.minute,
                                onDateSelected   = viewModel::onDateSelected,
                                onTimeSelected   = viewModel::onTimeSelected,
                                dateError        = uiState.dateError
                            )

                            // ── Duration ───────────────────────────────────
                            FAExposedDropdownMenu(
                                options          = uiState.durationOptions,
                                selectedId       = uiState.selectedDurationMins,
                                onOptionSelected = { viewModel.onDurationSelected(it) },
                                label            = "Duration",
                                placeholder      = "Select duration",
                                isLoading        = false,
                                expanded         = batchDropdownExpanded,
                                onExpandedChange = { } // Reuses batchDropdownExpanded as proxy
                            )

                            // Live end-time preview
                            if (uiState.durationMinutes > 0 && uiState.selectedDateMs > 0L) {
                                // The chip needs both a positive duration and a picked date, since
                                // a selectedDateMs of 0 means no date yet. The "IST" suffix is
                                // fixed text, so endTimeLabel must already be in that zone to read
                                // correctly.
                                FAChip(label="${uiState.durationMinutes} min class — ends at ${uiState.endTimeLabel} IST", selected = true, onClick = {})
                            }

                            // ── Meet Link ──────────────────────────────────
                            FAOutlinedTextField(
                                value            = uiState.meetLink,
                                onValueChange    = viewModel::onMeetLinkChange,
                                label            = "Meet Link",
                                placeholder      = "https://meet.google.com/xxx-yyyy-zzz",
                                errorText        = uiState.meetLinkError,
                                isError          = uiState.meetLinkError != null,
                                modifier         = Modifier.fillMaxWidth()
                            )
                        }
                    }

                    // ── Save button ────────────────────────────────────────
                    FAButton(
                        onClick  = {
                            val uid      = com.google.firebase.auth.FirebaseAuth
                                .getInstance().currentUser?.uid ?: ""
                            viewModel.saveClass(uid)
                        },
                        enabled  = uiState.canSubmit,
                        loading  = uiState.isSubmitting,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            text = when {
                                // Order matters: the submitting checks must come before the plain
                                // edit-mode check. Otherwise an edit in progress would show "Save
                                // Changes" instead of its progress text.
                                uiState.isSubmitting && uiState.isEditMode -> "Saving changes…"
                                uiState.isSubmitting                       -> "Scheduling…"
                                uiState.isEditMode                         -> "Save Changes"
                                else                                       -> "Schedule Class"
                            },
                            style = MaterialTheme.typography.labelLarge
                        )
                    }

                    // This bottom gap keeps the button off the scroll end.
                    Spacer(modifier = Modifier.height(FASpacing.lg))
                }
            }
        }
    }
}
