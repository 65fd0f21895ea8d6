/*
 * Builds the teacher's add-student form and runs the photo flow around it. A source dialog offers
 * camera or gallery, and either result is stored in pendingGalleryUri. That opens a crop dialog,
 * whose confirmed bitmap goes to viewModel.onPhotoSelected. The form sections read the view
 * model's uiState and write back through the view model, and the submit button calls addStudent
 * with the context. When uiState reports success with a summary, a modal dialog shows it, and
 * every way of leaving that dialog navigates back.
 */
package com.evnelor.app.presentation.teacher

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.avatar.FAAvatar
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.dialog.FACropImageDialog
import com.evnelor.app.presentation.components.state.FAErrorState
import java.io.File

@Composable
fun AddStudentScreen(
    onNavigateBack: () -> Unit,
    viewModel: AddStudentViewModel = hiltViewModel()
) {
    // collectAsState recomposes the whole screen each time the view model emits a new uiState, so
    // sections, dialogs and the button always reflect the latest state.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    var showPhotoSourceDialog by remember { mutableStateOf(false) }
    // Holds any picked or captured image waiting to be cropped; a non-null value is what makes the
    // crop dialog appear. The camera path also writes here.
    var pendingGalleryUri by remember { mutableStateOf<Uri?>(null) }
    // Kept with rememberSaveable so it survives recreation of the activity while the camera app is
    // open, because the TakePicture callback only gets a boolean and needs this URI to know where
    // the photo was written.
    var pendingCameraUri by rememberSaveable { mutableStateOf<Uri?>(null) }

    // GetContent returns null when the user backs out of the picker, and then nothing changes.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) pendingGalleryUri = uri
    }

    // On success the file behind the stored URI holds the photo, so that URI moves into the crop
    // slot; on failure or cancel the crop dialog stays closed.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success && pendingCameraUri != null) pendingGalleryUri = pendingCameraUri
    }

    // Both dismiss and confirm clear the slot, which removes the dialog on the next recomposition;
    // confirm clears it before handing the cropped bitmap to the view model.
    pendingGalleryUri?.let { uri ->
        FACropImageDialog(
            imageUri = uri,
            onDismiss = { pendingGalleryUri = null },
            onConfirm = { croppedBitmap ->
                pendingGalleryUri = null
                viewModel.onPhotoSelected(croppedBitmap)
            }
        )
    }

    // Camera is wired as the confirm button and Gallery as the dismiss button. Each closes this
    // dialog before launching, so it never stays open behind the picker.
    if (showPhotoSourceDialog) {
        AlertDialog(
            onDismissRequest = { showPhotoSourceDialog = false },
            confirmButton = {
                FATextButton(onClick = {
                    showPhotoSourceDialog = false
                    launchCamera(context, cameraLauncher, galleryLauncher) { pendingCameraUri = it }
                }) { Text("Camera") }
            },
            dismissButton = {
                FATextButton(onClick = {
                    showPhotoSourceDialog = false
                    galleryLauncher.launch("image/*")
                }) { Text("Gallery") }
            },
            title = { Text("Add Photo") },
            text = { Text("Choose a photo source") }
        )
    }

    // Both conditions are required, and the non-null assertion below relies on the second one.
    // Dismissing by tapping outside also calls onNavigateBack, so the dialog only goes away by
    // leaving the screen.
    if (state.isSuccess && state.createdStudentSummary != null) {
            val summary = state.createdStudentSummary!!
        AlertDialog(
            onDismissRequest = onNavigateBack,
            confirmButton = {
                FAButton(
                    onClick = onNavigateBack,
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Done", fontWeight = FontWeight.Bold) }
            },
            dismissButton = null,
            icon = { Icon(Icons.Default.CheckCircle, null, tint = MaterialTheme.colorScheme.secondary, modifier = Modifier.size(56.dp)) },
            title = { Text("Student Added!", textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold) },
            text = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The summary's Android Bitmap is converted to an ImageBitmap for the avatar;
                    // a student added without a photo passes null.
                    FAAvatar(
                        name    = summary.fullName,
                        photoBitmap = summary.photoBitmap?.asImageBitmap(),
                        size        = 72.dp
                    )
                    Spacer(Modifier.height(FASpacing.xs))
                    // Summary card
                    androidx.compose.material3.Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = androidx.compose.material3.CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                        )
                    ) {
                        StudentSummaryCardContent(summary = summary)
                    }
                }
            }
        )
    }

    Scaffold(
        topBar = { FATopAppBar(title = "Add New Student", onNavigateBack = onNavigateBack) },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding)
                .padding(horizontal = FASpacing.screenHorizontal)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(FASpacing.md)
        ) {
            Spacer(modifier = Modifier.height(FASpacing.xs))

            FACard(modifier = Modifier.fillMaxWidth()) {
                // This section only gets a callback that opens the photo source dialog; launching
                // and cropping stay in this screen.
                AddStudentPhotoSection(
                    state = state,
                    onPhotoClick = { showPhotoSourceDialog = true },
                    viewModel = viewModel
                )
            }

            FACard(modifier = Modifier.fillMaxWidth()) {
                AddStudentPersonalSection(viewModel, state)
            }

            FACard(modifier = Modifier.fillMaxWidth()) {
                AddStudentAcademicSection(viewModel, state)
            }

            FACard(modifier = Modifier.fillMaxWidth()) {
                AddStudentParentSection(viewModel, state)
            }

            FACard(modifier = Modifier.fillMaxWidth()) {
                AddStudentInitialFeeSection(viewModel, state)
            }

            FACard(modifier = Modifier.fillMaxWidth()) {
                AddStudentAccountSection(viewModel, state)
            }

            // Any error message from the last attempt is shown just above the submit button.
            state.errorMessage?.let { msg ->
                FAErrorState(message = msg, modifier = Modifier.fillMaxWidth())
            }

            // The button is disabled while isLoading is true, so repeated taps during a pending
            // save do not start another addStudent call.
            FAButton(
                onClick = { viewModel.addStudent(context) },
                modifier = Modifier.fillMaxWidth(),
                loading = state.isLoading,
                enabled = !state.isLoading,
                leadingIcon = { Icon(Icons.Default.Add, contentDescription = null) }
            ) { Text("Add Student") }

            Spacer(Modifier.height(FASpacing.lg))
        }
    }
}

/**
 * Prepares a content URI for the camera to write into, reports it through onUriCreated, then
 * launches the camera. If any step throws, it opens the gallery picker instead, so the user still
 * gets a photo source.
 */
internal fun launchCamera(
    context: Context,
    cameraLauncher: ActivityResultLauncher<Uri>,
    galleryLauncher: ActivityResultLauncher<String>,
    onUriCreated: (Uri) -> Unit
) {
    try {
        // createTempFile puts a random part between the prefix and the suffix, so each capture
        // gets its own file in cacheDir.
        val file = File.createTempFile("student_avatar_", ".jpg", context.cacheDir)
        // getUriForFile throws if no FileProvider with this authority is set up to cover the cache
        // directory; the catch below turns that into a gallery launch.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        // The URI must be stored before launching, because the TakePicture result only reports
        // success and the callback reads this stored value.
        onUriCreated(uri)
        cameraLauncher.launch(uri)
    } catch (_: Exception) {
        galleryLauncher.launch("image/*")
    }
}
