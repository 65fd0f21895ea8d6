/*
 * Renders the academic-interest section of an admission inquiry card as a vertical stack: a bold
 * heading, a batch row and a labelled message panel. The function extends ColumnScope, so it can
 * only be called inside a Column. It still lays out its content in its own full-width Column
 * spaced by FASpacing.sm. The message body is drawn by AdmissionInquiryMessage inside a rounded
 * surface.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.AdmissionInquiry

import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun ColumnScope.AdmissionInquiryCardContent(inquiry: AdmissionInquiry) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        Text(
            text = "Academic Interest & Message",
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold
        )
        // A blank or whitespace-only batchName falls back to the general-inquiry text, so the row
        // always gets a non-blank value.
        DetailInfoRow("Interested Batch / Program", inquiry.batchName.ifBlank { "General Admission Inquiry" })

        // The nested column keeps the label and panel together with a fixed gap, independent of
        // the outer sm spacing.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = FASpacing.xxs),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "Inquiry Message",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The surfaceVariant colour at half alpha sets the panel apart from the card behind
            // it.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                shape = RoundedCornerShape(8.dp)
            ) {
                AdmissionInquiryMessage(inquiry)
            }
        }
    }
}
