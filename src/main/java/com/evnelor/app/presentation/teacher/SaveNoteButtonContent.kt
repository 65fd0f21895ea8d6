/*
 * Renders a Save button that submits the edited note for one payment, then leaves editing mode.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.evnelor.app.presentation.components.button.FAButton

@Composable
private fun SaveNoteButtonContent(
  payId: String,
  editedNoteText: MutableState<String>,
  viewModel: StudentFeeDetailViewModel,
  editingPaymentId: MutableState<String?>,
) {
  FAButton(
    onClick = {
      viewModel.updatePaymentNote(payId, editedNoteText.value)
      editingPaymentId.value = null
    }
  ) { Text("Save") }
}
