/*
 * Renders a Cancel text button that leaves note-editing mode by clearing the shared editing
 * payment id.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.evnelor.app.presentation.components.button.FATextButton

@Composable
private fun CancelEditButtonContent(editingPaymentId: MutableState<String?>) {
  // Only the editing id is reset here; the edited note text keeps its last value.
  FATextButton(onClick = { editingPaymentId.value = null }) { Text("Cancel") }
}
