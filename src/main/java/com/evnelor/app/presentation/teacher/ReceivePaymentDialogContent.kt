/*
 * Renders the body of a dialog for recording a student's payment. It shows a header with the
 * student's avatar, a summary of what is owed, an amount field with quick-fill chips, a Cash/UPI
 * picker, an allocation preview, a notes field and Cancel/Confirm buttons. The caller owns all
 * state: it passes three MutableState holders that this code writes into, plus the values it
 * derives from them (amountLong, isValidAmount, isOverpayment, allocationResult). Each edit
 * therefore goes up through amountText and comes back as new parameters on recomposition.
 * Confirming only hands the amount, method and notes to onConfirmPayment.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.theme.EvneLorTheme
import com.evnelor.app.domain.model.PaymentAllocationResult
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.presentation.components.avatar.FAAvatar
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.input.FATextField

/**
 * Declared on ColumnScope, so it can only be called from inside a Column. amountLong must be the
 * caller's parse of amountText.value, because the Confirm button sends amountLong and never reads
 * the text.
 */
@Composable
internal fun ColumnScope.ReceivePaymentDialogContent(
    studentWithUser: StudentWithUser,
    regularFeePending: Long,
    totalExtraPending: Long,
    totalDue: Long,
    amountLong: Long,
    amountText: MutableState<String>,
    selectedMethod: MutableState<PaymentMethod>,
    notesText: MutableState<String>,
    onDismissRequest: () -> Unit,
    onConfirmPayment: (Long, PaymentMethod, String) -> Unit,
    isLoading: Boolean,
    allocationResult: PaymentAllocationResult?,
    isValidAmount: Boolean,
    isOverpayment: Boolean,
    errorMessage: String?
) {
    // Padding is applied before verticalScroll, so the inset stays fixed while the content scrolls
    // inside it. This lets the whole form scroll when it is taller than the dialog.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(FASpacing.md)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "Receive Payment",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    "Clear Extra Charges first, then Regular Fee",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // A blank photoUrl becomes null, so the avatar gets null rather than an empty string
            // when the student has no photo.
            FAAvatar(
                name = studentWithUser.user.fullName,
                imageUrl = studentWithUser.photoUrl.takeIf { it.isNotBlank() },
                size = 38.dp
            )
        }

        HorizontalDivider()

        FACard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant
            )
        ) {
            ReceivePaymentDialogSummary(
                studentWithUser = studentWithUser,
                regularFeePending = regularFeePending,
                totalExtraPending = totalExtraPending,
                totalDue = totalDue
            )
        }

        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            FATextField(
                value = amountText.value,
                onValueChange = { newAmount ->
                    if (newAmount.all { it.isDigit() }) {
                        amountText.value = newAmount
                    }
                },
                label = "Payment Amount (₹) *",
                modifier = Modifier.fillMaxWidth(),
                placeholder = "e.g. 500",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                isError = isOverpayment || (amountText.value.isNotBlank() && amountLong <= 0L),
                errorMessage = if (isOverpayment) {
                    "Payment cannot exceed the total outstanding amount of ₹$totalDue."
                } else if (amountText.value.isNotBlank() && amountLong <= 0L) {
                    "Amount must be greater than ₹0"
                } else null
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The chip counts as selected only when the text exactly equals the number, so
                // "0500" does not highlight a ₹500 total. With totalDue 1200, tapping it sets the
                // field to "1200".
                FAChip(
                    selected = amountText.value == totalDue.toString(),
                    onClick = { amountText.value = totalDue.toString() },
                    label = "Full (₹$totalDue)"
                )
                // This chip appears only when extras are pending and differ from the full total.
                // With extras 300 and total 300 (no regular fee pending), it would repeat the Full
                // chip, so it is hidden.
                if (totalExtraPending > 0 && totalExtraPending != totalDue) {
                    FAChip(
                        selected = amountText.value == totalExtraPending.toString(),
                        onClick = { amountText.value = totalExtraPending.toString() },
                        label = "Extra Charges Only (₹$totalExtraPending)"
                    )
                }
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("Payment Method", style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold)
            Row(
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
                verticalAlignment = Alignment.Top
            ) {
                // Both chips read and write one shared state, so picking one deselects the other.
                FAChip(
                    selected = selectedMethod.value == PaymentMethod.CASH,
                    onClick = { selectedMethod.value = PaymentMethod.CASH },
                    label = "Cash"
                )
                FAChip(
                    selected = selectedMethod.value == PaymentMethod.UPI,
                    onClick = { selectedMethod.value = PaymentMethod.UPI },
                    label = "UPI / Online"
                )
            }
        }

        // ── Allocation preview ──────────────────────────────────────
        if (allocationResult != null && !isOverpayment) {
            // The preview appears only when the caller supplies an allocation and the amount is
            // not over the total, so an overpaid amount never shows a split. The theme's semantic
            // colours are read once here and reused for the card and its contents.
            val semanticColors = EvneLorTheme.semanticColors
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = semanticColors.infoContainer
                ),
                shape = RoundedCornerShape(8.dp),
                border = BorderStroke(1.dp, semanticColors.info.copy(alpha = 0.4f))
            ) {
                // The same semanticColors instance is passed down, so the breakdown is tinted from
                // the same palette as the card border and background.
                ReceivePaymentDialogResult(
                    allocationResult = allocationResult,
                    semanticColors = semanticColors
                )
            }
        }

        FATextField(
            value = notesText.value,
            onValueChange = { notesText.value = it },
            label = "Notes (Optional)",
            modifier = Modifier.fillMaxWidth(),
            placeholder = "e.g. Paid cash after class"
        )

        // This message comes from the caller and is separate from the field's own validation, for
        // example a failure reported after submitting.
        if (errorMessage != null) {
            Text(
                text = errorMessage,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Cancel is disabled while loading, so the dialog cannot be dismissed while a
            // submission is in progress.
            FATextButton(
                onClick = onDismissRequest,
                enabled = !isLoading
            ) {
                Text("Cancel")
            }
            Spacer(modifier = Modifier.width(FASpacing.xs))
            // isValidAmount is checked again inside onClick even though the button is already
            // disabled when it is false. An invalid amount therefore never reaches
            // onConfirmPayment, even if a click lands before recomposition.
            FAButton(
                onClick = {
                    if (isValidAmount) {
                        onConfirmPayment(amountLong, selectedMethod.value, notesText.value)
                    }
                },
                enabled = isValidAmount && !isLoading,
                isLoading = isLoading
            ) {
                Text("Confirm Payment")
            }
        }
    }
}
