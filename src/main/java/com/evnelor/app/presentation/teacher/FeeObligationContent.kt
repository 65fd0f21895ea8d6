/*
 * Renders a student's fee section inside a column: a header with a status badge, a summary of
 * amounts or an empty-state message, and then action buttons. All three parts branch on whether
 * fee is null, so a missing record changes the header, the body and the buttons together.
 * Navigation is handed to the two callbacks, which always receive studentId first and a fee id
 * second.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.theme.EvneLorTheme
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.FeeStatus
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton

@Composable
internal fun ColumnScope.FeeObligationContent(
    fee: FeeRecord?,
    studentId: String,
    onNavigateToCreateEditFeeRecord: (String, String) -> Unit,
    onNavigateToRecordPayment: (String, String) -> Unit
) {
    // The title sits at the start and the badge at the end; without a record only the title shows.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Fee Obligation",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )

        if (fee != null) {
            FABadge(
                text = fee.status.name,
                type = when (fee.status) {
                    FeeStatus.PAID -> FABadgeType.SUCCESS
                    FeeStatus.PARTIAL -> FABadgeType.INFO
                    FeeStatus.PENDING -> FABadgeType.ERROR
                }
            )
        }
    }

    Spacer(modifier = Modifier.height(FASpacing.sm))

    // The three amounts are read straight from the record; pendingAmount is not computed from the
    // total and paid values here.
    if (fee != null) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            FeeMetricColumn(
                label = "Total Fee",
                value = "₹${fee.totalAmount}",
                valueColor = MaterialTheme.colorScheme.onSurface
            )
            FeeMetricColumn(
                label = "Paid",
                value = "₹${fee.amountPaid}",
                valueColor = EvneLorTheme.semanticColors.success
            )
            FeeMetricColumn(
                label = "Pending",
                value = "₹${fee.pendingAmount}",
                valueColor = EvneLorTheme.semanticColors.error
            )
        }
    } else {
        Text(
            text = "No fee record exists for this student in the current period.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    Spacer(modifier = Modifier.height(FASpacing.md))

    // spacedBy puts a fixed sm gap between the buttons.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
        verticalAlignment = Alignment.Top
    ) {
        if (fee != null) {
            // With a record, both buttons pass fee.id and weight(1f) splits the row width equally
            // between them.
            FAButton(
                onClick = {
                    onNavigateToRecordPayment(
                        studentId,
                        fee.id
                    )
                },
                modifier = Modifier.weight(1f),
                leadingIcon = {
                    Icon(imageVector = Icons.Default.Check, contentDescription = null)
                }
            ) {
                Text(text = "Record Payment")
            }
            // Editing uses the same callback as creation, told apart only by the id passed.
            FAOutlinedButton(
                onClick = {
                    onNavigateToCreateEditFeeRecord(
                        studentId,
                        fee.id
                    )
                },
                modifier = Modifier.weight(1f),
                leadingIcon = {
                    Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                }
            ) {
                Text(text = "Edit Fee")
            }
        } else {
            // Without a record, one full-width button replaces the pair.
            FAButton(
                onClick = {
                    onNavigateToCreateEditFeeRecord(
                        studentId,
                        ""
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = {
                    Icon(imageVector = Icons.Default.Add, contentDescription = null)
                }
            ) {
                Text(text = "Set Fee Amount")
            }
        }
    }
}
