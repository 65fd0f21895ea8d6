package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.domain.model.ClassSession
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAIconButton
import com.evnelor.app.presentation.components.button.FAPrimaryButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.dialog.FAAlertDialog
import com.evnelor.app.presentation.components.loading.FALoadingSkeleton

/**
 * Detail view for a class session.
 * Uses: FATopAppBar, FAAlertDialog.
 */
@Composable
fun ClassDetailScreen(
    classId: String,
    onNavigateBack: () -> Unit,
    onNavigateToEditClass: (String, String) -> Unit,
    onClassUpdated: (String, String, String) -> Unit = { _, _, _ -> },
    viewModel: ClassDetailViewModel = hiltViewModel()
) {
    // Each new uiState emission recomposes the screen.
    val uiState by viewModel.uiState.collectAsState()

    // remember keeps the dialog flag across recompositions but not across configuration changes.
    var showCancelDialog by remember { mutableStateOf(false) }

    // Keyed on classId, so details load once per id and reload only when the id changes, not on
    // every recomposition.
    LaunchedEffect(classId) {
        viewModel.loadClassDetails(classId)
    }


    // Cancel Confirmation Dialog
    if (showCancelDialog) {
        // Both dismiss and confirm clear the flag first, so the dialog closes before cancelClass
        // is called.
        FAAlertDialog(
            onDismiss = { showCancelDialog = false },
            title = "Cancel Class Session?",
            message = "This will mark the class as CANCELLED. The class record will remain in history, and students will see the cancellation notice.",
            confirmText = "Confirm Cancellation",
            onConfirm = {
                showCancelDialog = false
                viewModel.cancelClass()
            },
            isDestructive = true
        )
    }

    // The edit action appears only once a session is loaded and passes its id and batchId.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Class Details",
                onNavigateBack = onNavigateBack,
                actions = {
                    uiState.classSession?.let { session ->
                        FAIconButton(
                            icon = Icons.Default.Edit,
                            onClick = { onNavigateToEditClass(session.id, session.batchId) },
                            contentDescription = "Edit Class"
                        )
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .padding(16.dp)
        ) {
            // Loading takes precedence over everything else. When loading ends with no session,
            // the column stays empty and any error is not shown.
            if (uiState.isLoading) {
                FALoadingSkeleton()
            } else if (uiState.classSession != null) {
                // The null check just above makes this !! succeed. The local copy keeps every read
                // below on the same session.
                val session = uiState.classSession!!
                Text(
                    text = "Course ID: ${session.courseId}",
                    style = MaterialTheme.typography.headlineMedium
                )
                Text(
                    text = "Batch ID: ${session.batchId}",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(16.dp))

                
                Spacer(modifier = Modifier.height(24.dp))
                
                // Errors are shown only while a session is loaded, so a failed cancel keeps the
                // details visible above its message.
                if (uiState.error != null) {
                    Text(
                        text = uiState.error ?: "",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }

                if (uiState.actionSuccessMessage != null) {
                    FACard(
                        modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)
                    ) {
                        Text(
                            text = uiState.actionSuccessMessage ?: "",
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }

                
                // Cancel Action
                if (session.status == ClassSession.Companion.Status.SCHEDULED) {
                    // Only SCHEDULED sessions offer cancellation. isUpdating shows progress on the
                    // button while cancelClass runs.
                    FAPrimaryButton(
                        text = "Cancel Class",
                        onClick = { showCancelDialog = true },
                        isDestructive = true,
                        isLoading = uiState.isUpdating
                    )
                }

            }
        }
    }
}
