/*
 * Builds the confirmation flow for permanently deleting a student: a warning step, a step where
 * the admission number is typed, and a success notice. None of the dialogs holds state; the typed
 * text, error, deleting flag and what follows each button all come from the caller. The caller
 * moves between steps through onContinue, onBack, onConfirmDelete and onDismiss, so it alone
 * decides which dialog is on screen.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.input.FATextField

/** Step 1: shows who will be deleted and what goes with them. */
@Composable
internal fun StudentDeleteStep1Dialog(student: StudentWithUser, onDismiss: () -> Unit, onContinue: () -> Unit) {
    // Tapping outside or pressing back calls onDismiss, just as Cancel does, so every way out of
    // step 1 cancels.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(Icons.Default.Warning, contentDescription = null, tint = MaterialTheme.colorScheme.error) },
        title = { Text("Permanently Delete Student?") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                // with(...) brings StudentDeleteStep1DialogContent into scope so its Content()
                // draws the student's details above the warning text.
                with(StudentDeleteStep1DialogContent(student)) { Content() }
                Text(
                    "This removes the student's account, profile, fee records, payments, attendance, leaves, test attempts " +
                        "and extra charges. It cannot be undone.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.error
                )
            }
        },
        confirmButton = {
            FAButton(
                onClick = onContinue,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
            ) { Text("Continue") }
        },
        dismissButton = { FATextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

/** Step 2: the admission number must be typed before the delete runs. */
@Composable
internal fun StudentDeleteStep2Dialog(
    student: StudentWithUser,
    admissionNoInput: String,
    onAdmissionNoChange: (String) -> Unit,
    errorMessage: String?,
    isDeleting: Boolean,
    onConfirmDelete: () -> Unit,
    onBack: () -> Unit
) {
    // While isDeleting is true, dismiss requests are ignored so the dialog cannot close in the
    // middle of a delete; otherwise dismissing acts like Back. Only a blank input blocks the
    // confirm button, because the typed text is never compared with the admission number here and
    // onConfirmDelete receives nothing.
    AlertDialog(
        onDismissRequest = { if (!isDeleting) onBack() },
        title = { Text("Confirm Admission Number") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                // Uses the same with(...) pattern as step 1, with this step's own content object.
                with(StudentDeleteStep2DialogContent(student)) { Content() }
                Text("Type the admission number to confirm.", style = MaterialTheme.typography.bodyMedium)
                // The field is locked during deletion and turns red whenever an error message is
                // present, so the error can be shown again after a failed attempt.
                FATextField(
                    value = admissionNoInput,
                    onValueChange = onAdmissionNoChange,
                    label = "Admission Number",
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    enabled = !isDeleting,
                    isError = errorMessage != null
                )
                // The caller decides the message text, and it shows only while errorMessage is
                // non-null.
                errorMessage?.let {
                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                }
            }
        },
        confirmButton = {
            FAButton(
                onClick = onConfirmDelete,
                enabled = !isDeleting && admissionNoInput.isNotBlank(),
                isLoading = isDeleting,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)
            ) { Text("Delete Permanently") }
        },
        dismissButton = { FATextButton(onClick = onBack, enabled = !isDeleting) { Text("Back") } }
    )
}

/**
 * Takes the name and admission number as plain strings rather than a StudentWithUser.
 */
@Composable
internal fun StudentDeleteSuccessDialog(deletedStudentName: String, deletedAdmissionNo: String, onDismiss: () -> Unit) {
    // A tap outside and the Done button both call onDismiss, so the two ways of closing behave the
    // same.
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = { Icon(Icons.Default.CheckCircle, contentDescription = null, tint = MaterialTheme.colorScheme.primary) },
        title = { Text("Student Deleted") },
        text = {
            Text("$deletedStudentName ($deletedAdmissionNo) and all related records were permanently deleted.", fontWeight = FontWeight.Medium)
        },
        confirmButton = { FAButton(onClick = onDismiss) { Text("Done") } }
    )
}
