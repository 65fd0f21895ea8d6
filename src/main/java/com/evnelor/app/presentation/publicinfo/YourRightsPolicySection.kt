/*
 * Shows the individual-rights part of a privacy policy: a lead-in qualified by applicable law,
 * five rights passed to PolicyBulletList and a pointer to contact details. The output is fixed
 * text styled from the current MaterialTheme, rendered in call order.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object YourRightsPolicySection {

    @Composable
    fun invoke(policySectionCard: ColumnScope) {
        Text(
            text = "Subject to applicable law, individuals may have rights regarding their personal information, including rights relating to:",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        PolicyBulletList(
            listOf(
                "Access to personal information",
                "Correction of inaccurate information",
                "Withdrawal of consent where processing is based on consent",
                "Deletion/erasure where applicable",
                "Grievance or complaint submission",
            ),
        )
        // The wording expects the contact details to appear after this section on the page, so
        // moving the section below them would make the text wrong.
        Text(
            text = "Requests may be made using the contact information provided below.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
