/*
 * Renders one student's fee and account card inside a parent column, from an optional fee record,
 * a pending extra-charges amount and a total due that the caller computes and passes in. The
 * status badge and the colour of the total come from totalDue and, when a record exists, its
 * amountPaid. The per-fee breakdown rows appear only when a record exists. The button that records
 * a payment hands control to the view model and is shown only while something is owed.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASemanticColors
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.FeeBasis
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton

/**
 * Fee & Account Overview card content
 * Displays monthly/course fee breakdown, extra charges, and total due with payment button
 */
@Composable
fun ColumnScope.FeeOverviewColumnContent(
    fee: FeeRecord?,
    extraChargesPending: Long,
    totalDue: Long,
    viewModel: StudentDetailViewModel,
    semanticColors: FASemanticColors
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        // Header with payment status
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Fee & Account Overview",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )

            // The checks run in order, so a zero total reads PAID even after partial payments; for
            // example, totalDue 500 with amountPaid 1000 gives PARTIAL, and totalDue 500 with no
            // record gives PENDING.
            val statusLabel = when {
                totalDue == 0L -> "PAID"
                fee != null && fee.amountPaid > 0L -> "PARTIAL"
                else -> "PENDING"
            }
            // These conditions repeat those of statusLabel, so each label keeps its own badge
            // colour; any change to one block must be made in the other.
            val badgeType = when {
                totalDue == 0L -> FABadgeType.SUCCESS
                fee != null && fee.amountPaid > 0L -> FABadgeType.INFO
                else -> FABadgeType.WARNING
            }

            FABadge(text = statusLabel, type = badgeType)
        }

        HorizontalDivider()

        // With no fee record the breakdown is skipped, but extra charges and the total still show.
        if (fee != null) {
            // Fee basis
            DetailRow("Fee Basis", if (fee.feeBasis == FeeBasis.MONTHLY) "Monthly" else "Course Basis")

            // Fee amount
            if (fee.feeBasis == FeeBasis.MONTHLY) {
                // Amounts are shown as the raw Long after the rupee sign, with no grouping or
                // decimals.
                DetailRow("Monthly Amount", "₹${fee.monthlyAmount}")
            } else {
                DetailRow("Total Course Fee", "₹${fee.totalAmount}")
            }

            DetailRow("Regular Fee Paid", "₹${fee.amountPaid}")
            DetailRow("Regular Fee Due", "₹${fee.pendingAmount}")

            // A blank due date hides the whole row instead of showing an empty value.
            if (fee.nextDueDate.isNotBlank()) {
                DetailRow("Next Due Date", fee.nextDueDate)
            }
        }

        // Extra charges
        if (extraChargesPending > 0) {
            // This row appears only for a positive amount; zero or negative pending charges hide
            // it.
            DetailRow("Extra Charges Due", "₹$extraChargesPending")
        }

        HorizontalDivider()

        // Total due
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Total Outstanding Due:",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )
            // Only an exact zero turns green; any other value, including a negative one, uses the
            // error colour.
            Text(
                text = "₹$totalDue",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = if (totalDue == 0L) semanticColors.success else semanticColors.error
            )
        }

        // Receive payment button
        if (totalDue > 0) {
            // This spacer and the button below exist only when totalDue is above zero, so a zero
            // or negative total hides both.
            Spacer(modifier = Modifier.height(4.dp))
            // The click passes a method reference, so opening the dialog and recording the payment
            // are left to StudentDetailViewModel.
            FAButton(
                onClick = viewModel::onOpenReceivePaymentDialog,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("RECORD RECEIVED PAYMENT")
            }
        }
    }
}
