/*
 * Shows when an admission inquiry was submitted and last updated, under a clock-icon heading. The
 * caller supplies the formatter, so both timestamps share one pattern and time zone. The function
 * runs in a ColumnScope but lays out its own padded Column.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.AdmissionInquiry

import java.text.SimpleDateFormat
import java.util.Date

/**
 * This is an extension on ColumnScope, so it can only be called inside a Column's content, though
 * it uses nothing from that scope.
 */
@Composable
internal fun ColumnScope.AdmissionInquirySubmittedContent(
    inquiry: AdmissionInquiry,
    dateFormat: SimpleDateFormat
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(FASpacing.xs),
        modifier = Modifier.fillMaxWidth().padding(FASpacing.md)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)
        ) {
            // With a null contentDescription, screen readers skip the icon, and the heading text
            // beside it carries the meaning.
            Icon(
                Icons.Default.Schedule, null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                "Inquiry Timeline",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )
        }
        // Date(Long) reads createdAt as epoch milliseconds, and dateFormat alone decides how it is
        // printed.
        Text(
            "Submitted: ${dateFormat.format(Date(inquiry.createdAt))}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // updatedAt gets the same conversion; nothing compares it with createdAt, so both show as
        // stored.
        Text(
            "Last Updated: ${dateFormat.format(Date(inquiry.updatedAt))}",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
