/*
 * Takes one payment for a student and shows how it would be split before it is confirmed. On every
 * recomposition it computes the pending totals from the fee record and extra charges, validates
 * the typed amount, and asks PaymentAllocator for a split. The input states and derived values go
 * to ReceivePaymentDialogContent, and the summary and result composables below draw the totals and
 * the split.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import com.evnelor.app.core.theme.FASemanticColors
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.util.PaymentAllocator
import com.evnelor.app.domain.model.ExtraCharge
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.PaymentAllocationResult
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.domain.model.StudentWithUser

/**
 * One payment for a student: extra charges are cleared first (oldest due first), then the regular
 * fee. The amount may not exceed what is owed in total.
 */
@Composable
fun ReceivePaymentDialog(
    student: StudentWithUser,
    feeRecord: FeeRecord?,
    extraCharges: List<ExtraCharge>,
    isProcessing: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onConfirm: (Long, PaymentMethod, String) -> Unit
) {
    // The three input states are remembered for the life of the dialog and passed down as
    // MutableState so the content can write to them. Closing the dialog discards them.
    val amountText = remember { mutableStateOf("") }
    val selectedMethod = remember { mutableStateOf(PaymentMethod.CASH) }
    val notesText = remember { mutableStateOf("") }

    // A missing fee record counts as nothing pending, so only extra charges make up the total.
    val regularFeePending = feeRecord?.pendingAmount ?: 0L
    val totalExtraPending = extraCharges.sumOf { it.pendingAmount }
    // A pending fee of 1500 with extra charges of 200 and 300 gives totalDue 2000.
    val totalDue = regularFeePending + totalExtraPending
    // Empty or non-numeric text such as "12a" becomes 0, but "-5" parses to -5.
    val amountLong = amountText.value.toLongOrNull() ?: 0L
    // With totalDue 2000: 2500 is an overpayment and not valid, 2000 is valid, and 0 or -5 is
    // neither. When totalDue is 0 the range 1..0 is empty, so no amount is valid.
    val isOverpayment = amountLong > totalDue
    val isValidAmount = amountLong in 1..totalDue
    // The split is computed for any positive amount, including an overpayment; for 0 or a negative
    // amount it is null.
    val allocationResult = if (amountLong > 0) PaymentAllocator.allocatePayment(amountLong, extraCharges, regularFeePending) else null

    // Dismissing is ignored while the payment is processing, so the dialog stays open until the
    // caller clears isProcessing.
    Dialog(onDismissRequest = { if (!isProcessing) onDismiss() }) {
        Card(modifier = Modifier.fillMaxWidth()) {
            ReceivePaymentDialogContent(
                studentWithUser = student,
                regularFeePending = regularFeePending,
                totalExtraPending = totalExtraPending,
                totalDue = totalDue,
                amountLong = amountLong,
                amountText = amountText,
                selectedMethod = selectedMethod,
                notesText = notesText,
                onDismissRequest = onDismiss,
                onConfirmPayment = onConfirm,
                isLoading = isProcessing,
                allocationResult = allocationResult,
                isValidAmount = isValidAmount,
                isOverpayment = isOverpayment,
                errorMessage = error
            )
        }
    }
}

/**
 * The rupee amounts are the raw Long values with no grouping or decimals.
 */
@Composable
internal fun ColumnScope.ReceivePaymentDialogSummary(
    studentWithUser: StudentWithUser,
    regularFeePending: Long,
    totalExtraPending: Long,
    totalDue: Long
) {
    // The lines show the extra charges first and the regular fee second, which is the order the
    // split pays them.
    Column(modifier = Modifier.fillMaxWidth().padding(FASpacing.sm), verticalArrangement = Arrangement.spacedBy(FASpacing.xxs)) {
        Text(
            "${studentWithUser.user.fullName} • ${studentWithUser.student.admissionNo}",
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.SemiBold
        )
        DetailRow("Extra Charges Pending", "₹$totalExtraPending")
        DetailRow("Regular Fee Pending", "₹$regularFeePending")
        HorizontalDivider()
        DetailRow("Total Due", "₹$totalDue")
    }
}

/**
 * Draws one line per extra-charge allocation, marking those that become fully paid, then the
 * regular-fee share and the due amount that remains after the payment.
 */
@Composable
internal fun ColumnScope.ReceivePaymentDialogResult(
    allocationResult: PaymentAllocationResult,
    semanticColors: FASemanticColors
) {
    Column(modifier = Modifier.fillMaxWidth().padding(FASpacing.sm), verticalArrangement = Arrangement.spacedBy(FASpacing.xxs)) {
        Text("This payment will clear:", style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.Bold, color = semanticColors.info)
        allocationResult.extraChargeAllocations.forEach {
            DetailRow(it.chargeTitle + if (it.isFullyPaid) " (fully paid)" else "", "₹${it.allocatedAmount}")
        }
        // The regular-fee line is left out when the extra charges take the whole amount, which
        // makes the allocation 0.
        if (allocationResult.regularFeeAllocated > 0) DetailRow("Regular Fee", "₹${allocationResult.regularFeeAllocated}")
        HorizontalDivider()
        DetailRow("Remaining Due", "₹${allocationResult.remainingTotalDue}")
    }
}
