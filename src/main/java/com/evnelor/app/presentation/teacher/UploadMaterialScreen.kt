/*
 * Lets a teacher choose a batch, fill in a material form, pick a PDF and upload it, with all state
 * held in UploadMaterialViewModel and read from its uiState flow. The collected State holder is
 * passed to the child content helpers, so they read current values without taking snapshots. The
 * view model is initialised from initialBatchId, and a picked file goes to onFileSelected. The
 * upload sends the Firebase current user's uid, or an empty string when no user is signed in.
 * While isLoading is true only a loading view is shown, and a true isSuccess navigates back.
 */
package com.evnelor.app.presentation.teacher

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.state.FAErrorState
import com.evnelor.app.presentation.components.state.FALoadingView
import com.google.firebase.auth.FirebaseAuth

/**
 * Teacher: Upload Study Material screen.
 *
 * Sections:
 *   1. Batch selector and material form (title field + material type)
 *   2. PDF picker (tap the card; shows the selected file name and size)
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
    // The State object is kept apart from the delegated value so it can be handed to child
    // composables that read it themselves.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    // The context is passed to onFileSelected along with the picked Uri, which GetContent gives as
    // null when the picker is cancelled.
    val context = LocalContext.current

    // Batch dropdown state
    val batchExpandedState = remember { mutableStateOf(false) }

    // PDF picker — hands the picked file to the view model
    val pdfLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        viewModel.onFileSelected(context, uri)
    }

    // Initialize with the given batch id
    LaunchedEffect(initialBatchId) {
        // Keyed on initialBatchId, so init runs on first composition and again only if a different
        // batch id is passed in.
        viewModel.init(initialBatchId)
    }

    // Navigate back on success
    LaunchedEffect(uiState.isSuccess) {
        // The effect also runs on first composition while isSuccess is still false, so this check
        // keeps the screen from closing at once.
        if (uiState.isSuccess) onNavigateBack()
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Upload Study Material",
                onNavigateBack = onNavigateBack,
            )
        },
    ) { paddingValues ->

        if (uiState.isLoading) {
            // While loading, this view fills the whole scaffold body in place of the form.
            FALoadingView(
                message = "Loading study material details...",
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            )
            // Returns from the Scaffold content lambda only, so nothing below is composed until
            // loading finishes.
            return@Scaffold
        }

        // The scaffold padding comes before the horizontal screen padding and the scroll, so the
        // scrolling area stays clear of the top bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = FASpacing.screenHorizontal)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(FASpacing.md),
        ) {
            // This adds to the spacedBy gap, giving a small top margin above the first item.
            Spacer(modifier = Modifier.height(FASpacing.xs))

            // ------------------------------------------------------------------
            // Error banner
            // ------------------------------------------------------------------
            uiState.errorMessage?.let { error ->
                FAErrorState(message = error, modifier = Modifier.fillMaxWidth())
            }

            // ------------------------------------------------------------------
            // Section 1: Batch, title and material type
            // ------------------------------------------------------------------
            FACard(modifier = Modifier.fillMaxWidth()) {
                // batchExpandedState is remembered here in the screen, so the dropdown's open
                // state survives when this card content recomposes.
                UploadMaterialColumnContent(viewModel, uiStateHolder, batchExpandedState).Content(this)
            }

            // ------------------------------------------------------------------
            // Section 2: PDF Picker
            // ------------------------------------------------------------------
            FACard(modifier = Modifier.fillMaxWidth()) {
                // The launcher is passed in so that tapping the card opens the system content
                // picker.
                UploadMaterialCardContent(uiStateHolder, pdfLauncher)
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
                leadingIcon = UploadIcon.content,
            ) {
                // The label reads the shared state holder, so it can change while the upload is in
                // progress.
                UploadButtonLabel(uiStateHolder)
            }

            // The trailing space keeps the button clear of the bottom edge when scrolled fully
            // down.
            Spacer(modifier = Modifier.height(FASpacing.lg))
        }
    }
}
