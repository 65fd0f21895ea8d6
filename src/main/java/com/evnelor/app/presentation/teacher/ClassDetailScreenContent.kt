/*
 * Renders the body of a class detail screen as a composable function object that receives padding
 * from its caller. On each composition it reads the UI state and picks one of three layouts: a
 * skeleton while loading with no session yet, a centered message when there is no session, or a
 * column of banners, a session card and action buttons. Cancelling only sets the shared
 * showCancelDialog flag, so whatever composes the dialog must act on it. Restoring calls the view
 * model directly. The notification and edit actions leave through navigation callbacks, carrying
 * values taken from the session.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.skeleton.ClassDetailScreenSkeleton
import com.evnelor.app.presentation.components.state.FAErrorState

/**
 * Implementing the composable function type lets an instance be passed wherever a composable
 * lambda taking PaddingValues is expected. Each call reads uiState.value, so it recomposes when
 * that state changes.
 */
internal class ClassDetailScreenContent(
    private val uiState: State<ClassDetailUiState>,
    private val viewModel: ClassDetailViewModel,
    private val onNavigateToCreateNotification: (batchId: String, title: String, message: String) -> Unit,
    private val onNavigateToEditClass: (classId: String, batchId: String) -> Unit,
    private val showCancelDialog: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Branch order matters: the loading test also needs a null session, so a session that is
        // already shown stays on screen during a reload instead of turning back into the skeleton.
        when {
            uiState.value.isLoading && uiState.value.classSession == null -> {
                ClassDetailScreenSkeleton(modifier = Modifier.fillMaxSize().padding(innerPadding))
            }

            // This is reached when there is no session and either loading has stopped, or loading
            // is true but the first branch already took that case. It shows errorMessage when set,
            // otherwise the fixed fallback text.
            uiState.value.classSession == null -> {
                Box(
                    modifier = Modifier.fillMaxSize().padding(innerPadding),
                    contentAlignment = Alignment.Center
                ) {
                    Text(uiState.value.errorMessage ?: "Class session not found")
                }
            }

            else -> {
                // The non-null assertion holds because the branch above took every null case.
                // Binding the session to a local value lets the click lambdas below use it
                // directly.
                val session = uiState.value.classSession!!

                Column(
                    modifier = Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = FASpacing.screenHorizontal),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.md),
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(FASpacing.xs))
                    
                    // The success and error banners are independent checks, so both can show at
                    // once, with success first.
                    if (uiState.value.actionSuccessMessage != null) {
                        FACard(modifier = Modifier.fillMaxWidth(),
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
                        ) {
                            SuccessMessageContent(uiState)

                        }
                    }

                    if (uiState.value.errorMessage != null) {
                        FAErrorState(
                            message = uiState.value.errorMessage ?: "",
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }

                    FACard(modifier = Modifier.fillMaxWidth()) {
                        SessionCardContent(session, uiState)
                    }

                    // Inside a Column, a weighted spacer takes the leftover height, which pushes
                    // the action buttons to the bottom of the screen.
                    Spacer(modifier = Modifier.weight(1f))

                    // Only one of Cancel or Restore is shown, depending on isCancelled. Both are
                    // disabled while isActionInProgress is true; the notification and edit buttons
                    // below are not.
                    if (!session.isCancelled) {
                        FAOutlinedButton(
                            onClick = { showCancelDialog.value = true },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !uiState.value.isActionInProgress,
                            colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
                            leadingIcon = { Icon(Icons.Default.Cancel, contentDescription = null) }
                        ) {
                            Text("Cancel Class")
                        }
                    } else {
                        FAButton(
                            onClick = { viewModel.restoreClass() },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !uiState.value.isActionInProgress,
                            leadingIcon = { Icon(Icons.Default.Restore, contentDescription = null) }
                        ) {
                            Text("Restore Class")
                        }
                    }

                    // The title and message are built when clicked, from the captured session. For
                    // example, a cancelled session titled Math gives the title "Class Cancelled:
                    // Math" and a message naming its date and times. Otherwise the title is
                    // prefixed "Class Notice:" instead.
                    FAOutlinedButton(
                        onClick = {
                            val notificationTitle = if (session.isCancelled) "Class Cancelled: ${session.title}" else "Class Notice: ${session.title}"
                            val notificationMessage = if (session.isCancelled) {
                                "The class session '${session.title}' scheduled on ${session.date} from ${session.startTime} to ${session.endTime} has been cancelled."
                            } else {
                                "Notice regarding class '${session.title}' on ${session.date} from ${session.startTime} to ${session.endTime}."
                            }
                            onNavigateToCreateNotification(session.batchId, notificationTitle, notificationMessage)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        leadingIcon = { Icon(Icons.Default.Notifications, contentDescription = null) }
                    ) {
                        Text("Send Class Notification")
                    }

                    // Both the session id and its batch id are passed to the edit destination.
                    FAButton(
                        onClick = { onNavigateToEditClass(session.id, session.batchId) },
                        modifier = Modifier.fillMaxWidth(),
                        leadingIcon = { Icon(Icons.Default.Edit, contentDescription = null) }
                    ) {
                        Text("Edit Class Details")
                    }
                    
                    // A fixed bottom gap keeps the last button off the edge of the padded area.
                    Spacer(modifier = Modifier.height(FASpacing.lg))
                }
            }
        }
    }
}
