/*
 * Lays out the detail body for one admission inquiry: a header row with the student's name, the
 * class applied for and a status badge, then a divider, the parent and contact rows, and a
 * full-width call button. Tapping the button hands the caller-supplied context and the inquiry's
 * mobile number to launchDialer. AdmissionInquiryButtonLabel supplies the button's label.
 * Everything sits in one inner column, so the sm spacing applies evenly between each of these
 * children.
 */
package com.evnelor.app.presentation.teacher

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.AdmissionInquiry
import com.evnelor.app.presentation.components.button.FAButton

@Composable
internal fun ColumnScope.AdmissionInquiryDetailContent(
    inquiry: AdmissionInquiry,
    context: Context,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Header: student name + status badge
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes the Row measure the badge first and give this column only the
            // remaining width, so a long student name wraps rather than pushing the badge off the
            // edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = inquiry.studentName,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                Text(
                    text = "Applying for ${inquiry.className}",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
            InquiryStatusBadge(status = inquiry.status)
        }

        // The half-alpha outline colour keeps the divider faint next to the text.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = FASpacing.xxs),
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
        )

        // ifBlank treats an empty or whitespace-only parent name as missing and shows the fallback
        // instead, while the mobile number below is displayed with no fallback.
        DetailInfoRow("Parent / Guardian", inquiry.parentName.ifBlank { "Not specified" })
        DetailInfoRow("Contact Number", inquiry.mobileNumber)

        // This 2dp gap adds to the sm spacing already placed between column children.
        Spacer(modifier = Modifier.height(2.dp))
        // The dialer receives the same unformatted number string shown in the contact row.
        FAButton(
            onClick = {
                launchDialer(context, inquiry.mobileNumber)
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            AdmissionInquiryButtonLabel(inquiry)
        }
    }
}
