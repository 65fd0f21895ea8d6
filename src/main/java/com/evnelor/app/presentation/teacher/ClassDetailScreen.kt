/*
 * Shows one class session: it collects ClassDetailViewModel's uiState and asks the view model to
 * load the session for classId. The session appears inside a Scaffold whose top bar shows an edit
 * action once a session is present. The cancel-confirmation flag lives in a local MutableState.
 * That flag is passed, together with the uiState holder and the navigation callbacks, to
 * ClassDetailScreenContent. Confirming the dialog closes it and then calls cancelClass.
 * SessionCardContent and DetailLine lay out the session card: title row, batch name, then
 * label-over-value detail lines.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.ClassSession
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAIconButton
import com.evnelor.app.presentation.components.dialog.FAAlertDialog

/**
 * Detail view for a class session.
 * Uses: FATopAppBar, FAAlertDialog.
 */
@Composable
fun ClassDetailScreen(
    classId: String,
    onNavigateBack: () -> Unit,
    onNavigateToEditClass: (String, String) -> Unit,
    onNavigateToCreateNotification: (batchId: String, title: String, message: String) -> Unit = { _, _, _ -> },
    viewModel: ClassDetailViewModel = hiltViewModel()
) {
    // The State holder itself is kept, not just its value, so it can be passed to child
    // composables that read .value themselves.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder

    // The MutableState is kept apart from the delegated var so the same holder can be passed to
    // ClassDetailScreenContent. A write through either one changes the showCancelDialog check
    // below.
    val showCancelDialogState = remember { mutableStateOf(false) }
    var showCancelDialog by showCancelDialogState

    // Keyed on classId, this runs on first composition and again only when classId changes, so
    // ordinary recompositions do not reload the session.
    LaunchedEffect(classId) {
        viewModel.loadClassDetails(classId)
    }


    // Cancel Confirmation Dialog
    if (showCancelDialog) {
        // Dismiss only hides the dialog. Confirm hides it first and then calls cancelClass, so the
        // dialog closes whatever that call does.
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

    // The edit action is shown only when classSession is non-null and passes the session's id and
    // batchId, in that order. The body calls ClassDetailScreenContent, which returns a function
    // that is then invoked with the Scaffold padding.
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
        ClassDetailScreenContent(
            uiStateHolder, viewModel, onNavigateToCreateNotification, onNavigateToEditClass, showCancelDialogState
        )(padding)
    }
}

/** Title, batch, date, time and room of the session; a cancelled one carries a badge. */
@Composable
internal fun ColumnScope.SessionCardContent(session: ClassSession, uiState: State<ClassDetailUiState>) {
    // The title has weight 1f, so it takes the remaining width and the badge keeps its natural
    // size at the end of the row.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = session.title,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )
        if (session.isCancelled) FABadge(text = "CANCELLED", type = FABadgeType.ERROR)
    }
    // The batch name is read from the UI state, not from the session.
    Text(uiState.value.batchName, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.primary)
    Spacer(Modifier.height(FASpacing.sm))
    DetailLine("Date", session.date)
    // Times are shown as stored, with no formatting: startTime "09:00" and endTime "10:30" appear
    // as "09:00 – 10:30".
    DetailLine("Time", "${session.startTime} – ${session.endTime}")
    // Empty or whitespace-only roomOrNotes hides the whole line, label included.
    if (session.roomOrNotes.isNotBlank()) DetailLine("Room / Notes", session.roomOrNotes)
}

/**
 * A small label in the variant colour sits above the value in body-large text; both are emitted
 * into the caller's column.
 */
@Composable
private fun DetailLine(label: String, value: String) {
    Text(label, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    Text(value, style = MaterialTheme.typography.bodyLarge)
}
