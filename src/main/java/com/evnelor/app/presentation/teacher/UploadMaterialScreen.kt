package com.evnelor.app.presentation.teacher

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PictureAsPdf
import androidx.compose.material.icons.rounded.Upload
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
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
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.AttendanceStatus
import com.evnelor.app.presentation.components.badge.FAStatusBadge
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FASecondaryButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.input.FAExposedDropdown
import com.evnelor.app.presentation.components.input.FAOutlinedTextField
import com.evnelor.app.presentation.components.state.FAErrorState
import com.evnelor.app.presentation.components.state.FALoadingView
import com.google.firebase.auth.FirebaseAuth

/**
 * Teacher: Upload Study Material screen.
 *
 * Sections:
 *   1. Batch selector and material form (subject + chapter dropdowns + title field)
 *   2. PDF picker (SecondaryButton + selected file name via FAStatusBadge)
 *   3. Upload button (disabled until the form can be submitted)
 *
 * All backed by [UploadMaterialViewModel].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UploadMaterialScreen(
    initialBatchId: String,
    onNavigateBack: () -> Unit,
    viewModel: UploadMaterialViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    // The picker callback passes this context to the view model along with the picked uri.
    val context = LocalContext.current

    // Batch dropdown state
    var batchExpanded by remember { mutableStateOf(false) }

    // PDF picker — hands the picked file to the view model
    val pdfLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        viewModel.onFileSelected(context, uri)
    }

    // Initialize with the given batch id
    LaunchedEffect(initialBatchId) {
        // This runs on first composition and again only when initialBatchId changes, not on every
        // recomposition.
        viewModel.init(initialBatchId)
    }

    // Navigate back on success
    LaunchedEffect(uiState.isSuccess) {
        // This effect runs once when the screen is first composed and again each time isSuccess
        // changes. The check keeps the false runs from navigating. Because the key does not change
        // while isSuccess stays true, later recompositions do not call onNavigateBack again.
        if (uiState.isSuccess) onNavigateBack()
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Upload Study Material",
                onBackClick = onNavigateBack,
            )
        },
    ) { paddingValues ->

        if (uiState.isLoading) {
            FALoadingView(
                message = "Loading study material details...",
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            )
            // While loading, the form is never composed, so no field or button can be used until
            // the details are ready. The early return leaves only the loading view inside the
            // scaffold's padding.
            return@Scaffold
        }

        // The scaffold and horizontal padding come before verticalScroll. This keeps the insets
        // fixed while the content scrolls inside them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = FASpacing.screenHorizontal)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(FASpacing.md),
        ) {
            // spacedBy only adds space between children. This spacer and the one at the end add
            // the top and bottom gaps.
            Spacer(modifier = Modifier.height(FASpacing.xs))

            // ------------------------------------------------------------------
            // Error banner
            // ------------------------------------------------------------------
            uiState.errorMessage?.let { error ->
                FAErrorState(message = error, modifier = Modifier.fillMaxWidth())
            }

            // ------------------------------------------------------------------
            // Section 1: Batch Selector and Material Form
            // ------------------------------------------------------------------
            FACard(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "Select Class / Batch",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.height(FASpacing.xs))

                ExposedDropdownMenuBox(
                    expanded = batchExpanded,
                    onExpandedChange = { batchExpanded = it },
                ) {
                    // The field is read-only and ignores edits, so its text always comes from
                    // displayName for the selected batch id. menuAnchor attaches the dropdown menu
                    // to this field.
                    OutlinedTextField(
                        value = viewModel.displayName(uiState.selectedBatchId),
                        onValueChange = {},
                        readOnly = true,
                        label = { Text("Class / Batch *") },
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = batchExpanded) },
                        modifier = Modifier.fillMaxWidth().menuAnchor(),
                    )
                    ExposedDropdownMenu(
                        expanded = batchExpanded,
                        onDismissRequest = { batchExpanded = false },
                    ) {
                    }
                }

                Spacer(modifier = Modifier.height(FASpacing.sm))

                Text(
                    text = "Material Details",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.height(FASpacing.sm))

                // Subject dropdown
                FAExposedDropdown(
                    label = "Subject",
                    items = uiState.availableSubjects,
                    selectedItem = uiState.selectedSubject,
                    onItemSelected = { viewModel.selectSubject(it) },
                    modifier = Modifier.fillMaxWidth(),
                )

                // Chapter dropdown
                FAExposedDropdown(
                    label = "Chapter",
                    items = uiState.availableChapters,
                    selectedItem = uiState.selectedChapter,
                    onItemSelected = { viewModel.selectChapter(it) },
                    modifier = Modifier.fillMaxWidth(),
                )

                // Title / notes field
                FAOutlinedTextField(
                    value = uiState.materialTitle,
                    onValueChange = viewModel::onMaterialTitleChanged,
                    label = "Material Title / Notes *",
                    placeholder = "e.g. Algebra Chapter 3 Notes",
                    modifier = Modifier.fillMaxWidth(),
                    minLines = 2,
                    maxLines = 4,
                )
            }

            // ------------------------------------------------------------------
            // Section 2: PDF Picker
            // ------------------------------------------------------------------
            FACard(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "Upload PDF",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.height(FASpacing.sm))

                // An empty file name counts as "no file chosen" and shows the full-width select
                // button instead of the name badge.
                if (uiState.selectedFileName.isNotEmpty()) {
                    // Show selected file with change option
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // AttendanceStatus.PRESENT only sets how the badge looks. weight(1f) gives
                        // the name whatever width is left after the Change button, so a long name
                        // cannot push the button off the row.
                        FAStatusBadge(
                            text = uiState.selectedFileName,
                            status = AttendanceStatus.PRESENT,
                            modifier = Modifier.weight(1f),
                        )
                        Spacer(modifier = Modifier.width(FASpacing.sm))
                        // Picking another file is blocked while an upload is running. The
                        // "application/pdf" filter limits the picker to PDFs. If the picker is
                        // cancelled, the callback gets a null uri, which still goes to
                        // onFileSelected.
                        FASecondaryButton(
                            text = "Change",
                            onClick = { pdfLauncher.launch("application/pdf") },
                            enabled = !uiState.isUploading,
                        )
                    }
                } else {
                    // This uses the same PDF filter and the same rule of no picking during an
                    // upload as the Change button. Both buttons open the same launcher.
                    FASecondaryButton(
                        text = "Select PDF File *",
                        onClick = { pdfLauncher.launch("application/pdf") },
                        enabled = !uiState.isUploading,
                        modifier = Modifier.fillMaxWidth(),
                        leadingIcon = Icons.Rounded.PictureAsPdf,
                    )
                }
            }

            // ------------------------------------------------------------------
            // Upload button
            // ------------------------------------------------------------------
            FAButton(
                onClick = {
                    val teacherUid = FirebaseAuth.getInstance().currentUser?.uid ?: ""
                    viewModel.upload(teacherUid = teacherUid)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = uiState.canSubmit,
                isLoading = uiState.isUploading,
                leadingIcon = { Icon(imageVector = Icons.Rounded.Upload, contentDescription = null) },
            ) {
                // The label follows isUploading, which also drives the button's loading indicator.
                // The button is enabled only when canSubmit is true.
                Text(text = if (uiState.isUploading) "Uploading..." else "Upload Material")
            }

            // This gives a gap after the upload button at the bottom of the scroll.
            Spacer(modifier = Modifier.height(FASpacing.lg))
        }
    }
}
