/*
 * Renders the payment at a given index as a receipt card and lets its edit action start note
 * editing.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.evnelor.app.domain.model.Payment

import java.text.SimpleDateFormat
import java.util.Date

@Composable
private fun PaymentItemContent(
  items: List<Payment>,
  index: Int,
  dateFormat: SimpleDateFormat,
  editingPaymentId: MutableState<String?>,
  editedNoteText: MutableState<String>,
) {
  val payment = items[index]

  PaymentReceiptCard(
    payment = payment,
    formattedDate =
      dateFormat.format(
        Date(payment.paymentDate),
      ),
    onEditNote = {
      editingPaymentId.value = payment.id
      editedNoteText.value = payment.note
    },
  )
}
