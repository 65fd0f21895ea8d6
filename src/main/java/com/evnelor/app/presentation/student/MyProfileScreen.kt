/*
 * Shows the signed-in student's profile and lets them replace the profile photo or sign out.
 * MyProfileScreen observes MyProfileViewModel's uiState, showing a skeleton during the first load
 * and then a list of profile cards once a record exists. A photo change goes from the source
 * dialog to the camera or gallery launcher, into selectedImageUri, through the crop dialog, and
 * ends in model.uploadCroppedBitmap. launchCamera prepares the capture target and records its Uri
 * before launching, and ProfileFieldRow is a label-and-value row.
 */
package com.evnelor.app.presentation.student

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.dialog.FAAlertDialog
import com.evnelor.app.presentation.components.dialog.FACropImageDialog
import com.evnelor.app.presentation.components.skeleton.StudentProfileScreenSkeleton
import java.io.File

/**
 * The dialogs are emitted before the Scaffold and appear whenever their flag is true or, for
 * cropping, whenever selectedImageUri is non-null.
 */
@Composable
fun MyProfileScreen(
    onChangePassword: () -> Unit,
    onAction1: () -> Unit = {},
    onAction2: () -> Unit = {},
    onAction3: () -> Unit = {},
    onAction4: () -> Unit = {},
    onAction5: () -> Unit = {},
    onAction6: () -> Unit = {},
    onSignOut: () -> Unit,
    onNavigateBack: (() -> Unit)? = null,
    model: MyProfileViewModel = hiltViewModel()
) {

    // Kept as a State rather than unwrapped, because MyProfileItemContent receives the holder
    // itself further down.
    val uiState = model.uiState.collectAsState()
    val context = LocalContext.current

    // These are held with remember, not rememberSaveable, so dialog flags reset if the activity is
    // recreated.
    val showPhotoSourceDialog = remember { mutableStateOf(false) }
    val showSignOutDialog = remember { mutableStateOf(false) }
    // TakePicture reports only success or failure, so the target Uri is kept here for the callback
    // to read back. It is saved, so a capture that ends after the activity was recreated still
    // finds it.
    val tempCameraUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    // A non-null value opens the crop dialog below. Both launcher callbacks set it and the
    // dialog's buttons clear it. It uses plain remember, so a pending crop is lost if the activity
    // is recreated.
    val selectedImageUri = remember { mutableStateOf<Uri?>(null) }

    // Only a successful capture copies the stored Uri. On failure or cancel, selectedImageUri is
    // untouched and no crop dialog appears.
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success) tempCameraUri.value?.let { selectedImageUri.value = it }
    }

    // GetContent yields null when the user backs out, and that result is ignored.
    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) selectedImageUri.value = uri
    }

    // Show crop dialog when a new image is selected
    selectedImageUri.value?.let { uri ->
        FACropImageDialog(
            imageUri = uri,
            onDismiss = { selectedImageUri.value = null },
            onConfirm = { bitmap ->
                selectedImageUri.value = null
                model.uploadCroppedBitmap(bitmap)
            }
        )
    }

    // Photo source picker
    if (showPhotoSourceDialog.value) {
        // Both buttons close this dialog before launching, so it is already gone when the camera
        // or picker returns.
        AlertDialog(
            onDismissRequest = { showPhotoSourceDialog.value = false },
            title = { Text("Update Profile Photo") },
            text = { Text("Select a source to upload your new identification photo:") },
            confirmButton = {
                FATextButton(
                    onClick = {
                        showPhotoSourceDialog.value = false
                        launchCamera(context, cameraLauncher, galleryLauncher, tempCameraUri)
                    }
                ) {
                    Text("Take Photo")
                }
            },
            dismissButton = {
                FATextButton(
                    onClick = {
                        showPhotoSourceDialog.value = false
                        galleryLauncher.launch("image/*")
                    }
                ) {
                    Text("Choose from Gallery")
                }
            }
        )
    }

    // Sign-out confirmation
    if (showSignOutDialog.value) {
        // Confirm clears the flag before calling onSignOut. Cancel or tapping outside only clears
        // the flag.
        FAAlertDialog(
            onDismissRequest = { showSignOutDialog.value = false },
            title = "Sign Out",
            message = "Are you sure you want to sign out of your student account?",
            confirmText = "Sign Out",
            onConfirm = {
                showSignOutDialog.value = false
                onSignOut()
            },
            dismissLabel = "Cancel",
            onDismiss = { showSignOutDialog.value = false }
        )
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "My Profile",
                subtitle = "Student Identity & Settings",
                onNavigateBack = onNavigateBack
            )
        }
    ) { paddingValues ->

        when {
            // The skeleton appears only while loading with no record yet, so a reload with a
            // record present keeps the list visible. When loading is false and the record is null,
            // neither branch matches and the body stays empty.
            uiState.value.isLoading && uiState.value.studentWithUser == null -> {
                StudentProfileScreenSkeleton(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                )
            }

            uiState.value.studentWithUser != null -> {

                // The branch condition has just checked studentWithUser for null, and the !!
                // relies on that.
                val record = uiState.value.studentWithUser!!
                val user = record.user
                val student = record.student

                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .padding(horizontal = FASpacing.md),
                    contentPadding = PaddingValues(vertical = FASpacing.md),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.md)
                ) {

                    item {
                        // Passes the MutableState holders themselves rather than their values, so
                        // the header works on the same state objects as this screen.
                        MyProfileItemContent(user, uiState, showPhotoSourceDialog)
                    }

                    item {
                        // Each card object is created on every composition of its item. Its
                        // content is drawn by calling Item or invoke inside with, which makes the
                        // card the receiver.
                        with(AcademicIdentityCard(student, record)) { Item() }
                    }

                    item {
                        with(ContactInformationCard(user)) { Item() }
                    }

                    item {
                        with(ParentGuardianItem(student)) { invoke() }
                    }

                    item {
                        with(AccountActionsItem(onChangePassword, showSignOutDialog)) { invoke() }
                    }
                }
            }
        }
    }
}

/** Creates a temp file for camera capture and launches it, falling back to gallery on error. */
private fun launchCamera(
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    tempCameraUri: MutableState<Uri?>
) {
    try {
        // Creates a uniquely named empty file in cacheDir: avatar_capture_ followed by a generated
        // number and .jpg. The camera app then writes the photo into it.
        val photoFile = File.createTempFile("avatar_capture_", ".jpg", context.cacheDir)
        // The authority must match a FileProvider declared in the manifest whose paths cover
        // cacheDir. Otherwise getUriForFile throws, and the catch falls back to the gallery.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            photoFile
        )
        // Set before launching so the value is already in place when the result callback reads it.
        tempCameraUri.value = uri
        cameraLauncher.launch(uri)
    } catch (e: Exception) {
        // Any exception here sends the user to the gallery picker with no message shown. Examples
        // are an IOException while creating the file or no activity able to handle the capture.
        galleryLauncher.launch("image/*")
    }
}


/**
 * ProfileFieldRow
 *
 * Row displaying a label on the left and value on the right.
 *
 * STYLE:
 * Label → muted text
 * Value → bold text
 */
@Composable
internal fun ProfileFieldRow(label: String, value: String) {

    // SpaceBetween puts the label at the start edge and the value at the end edge.
    // CenterVertically lines them up when their heights differ.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = FASpacing.xxs),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Field label
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )

        // Field value
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
