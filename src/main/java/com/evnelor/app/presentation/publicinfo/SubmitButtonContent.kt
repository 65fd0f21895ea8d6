/*
 * Draws the inside of the inquiry submit button and switches between a busy look and an idle look
 * based on the isSubmitting flag in the shared uiState. Reading uiState.value here makes the
 * content recompose whenever submission starts or ends.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing

@Composable
internal fun SubmitButtonContent(
    uiState: androidx.compose.runtime.State<AdmissionInquiryUiState>
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // While isSubmitting is true, a spinner and a progress label replace the send icon, so the
        // button itself shows that a request is in progress.
        if (uiState.value.isSubmitting) {
            // The spinner is 18.dp, the same size as the idle branch's send icon, so swapping
            // branches keeps the leading graphic the same size. It uses the onPrimary color.
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp
            )
            Spacer(modifier = Modifier.width(FASpacing.sm))
            Text(text = "Submitting Inquiry...", fontWeight = FontWeight.SemiBold)
        } else {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Send,
                contentDescription = null,
                modifier = Modifier.size(18.dp)
            )
            // The idle branch uses the narrower FASpacing.xs gap, while the busy branch uses
            // FASpacing.sm.
            Spacer(modifier = Modifier.width(FASpacing.xs))
            Text(text = "Submit Admission Inquiry", fontWeight = FontWeight.SemiBold)
        }
    }
}
