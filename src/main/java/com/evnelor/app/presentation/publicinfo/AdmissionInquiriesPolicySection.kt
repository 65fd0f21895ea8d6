/*
 * Renders the admission-inquiry part of a privacy policy as an intro paragraph, a list of purposes
 * passed to PolicyBulletList and a closing note. The three calls keep no state and appear in the
 * order they are written.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object AdmissionInquiriesPolicySection {

    @Composable
    fun invoke(policySectionCard: ColumnScope) {
        // The \n\n splits this one Text into two paragraphs, and the trailing colon leads into the
        // list that follows.
        Text(
            text = "Visitors may submit an admission inquiry without creating an account.\n\nInformation submitted through an inquiry is used to:",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        PolicyBulletList(
            listOf(
                "Understand the student's admission interest",
                "Identify the relevant class or batch",
                "Contact the student/parent/guardian",
                "Respond to questions about admission",
            ),
        )
        // Primary color and Medium weight make this caveat stand out from the muted body text
        // above it.
        Text(
            text = "Admission inquiry information does not automatically create a student account or enroll a student.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium,
        )
    }
}
