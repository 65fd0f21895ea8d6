/*
 * Shows an inquiry's free-text message in body style with sm padding. If the message is empty or
 * only whitespace, a fixed placeholder sentence is displayed in its place, so the text slot is
 * never visibly empty.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.AdmissionInquiry

@Composable
internal fun AdmissionInquiryMessage(inquiry: AdmissionInquiry) {
    Text(
        text = inquiry.message.ifBlank { "No additional message provided." },
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onSurface,
        modifier = Modifier.padding(FASpacing.sm)
    )
}
