/*
 * Builds a Material 3 AlertDialog from plain strings: a bold title, a bodyMedium message and two
 * text buttons whose handlers are resolved from the optional callbacks before the dialog is shown.
 */
package com.evnelor.app.presentation.components.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/**
 * Confirmation dialog. [onDismiss] runs from the dismiss button; a tap outside or back runs
 * [onDismissRequest], and either one stands in for the other when only one is given.
 */
@Composable
fun FAAlertDialog(
    onDismissRequest: (() -> Unit)? = null,
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
    isDestructive: Boolean = false,
    dismissLabel: String = "Cancel",
    onDismiss: (() -> Unit)? = null,
) {
    // Cases: with both callbacks given, back or an outside tap runs onDismissRequest and the
    // button runs onDismiss. With only onDismiss, both paths run it. With neither, both paths do
    // nothing, and the dialog stays until onConfirm or the caller removes it from composition.
    val dismissRequest = onDismissRequest ?: onDismiss ?: {}
    AlertDialog(
        onDismissRequest = dismissRequest,
        modifier = modifier,
        title = { Text(text = title, fontWeight = FontWeight.Bold) },
        text = { Text(text = message, style = MaterialTheme.typography.bodyMedium) },
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                colors = if (isDestructive) {
                    // isDestructive only recolours the confirm label with the theme error colour;
                    // the action and the button type are unchanged.
                    ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error)
                } else ButtonDefaults.textButtonColors(),
            ) {
                Text(text = confirmText, fontWeight = FontWeight.SemiBold)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss ?: dismissRequest) { Text(text = dismissLabel) }
        },
    )
}
