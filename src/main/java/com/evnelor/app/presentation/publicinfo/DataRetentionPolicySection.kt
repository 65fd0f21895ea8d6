/*
 * Shows the data-retention part of a privacy policy: a lead-in sentence, five retention purposes
 * sent to PolicyBulletList and a smaller note on deletion or anonymization. It keeps nothing
 * between recompositions, so the output depends only on these literals and the current
 * MaterialTheme.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object DataRetentionPolicySection {

    @Composable
    fun invoke(policySectionCard: ColumnScope) {
        Text(
            text = "We retain personal information for as long as reasonably necessary to:",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Items show in list order, and the lead-in above ends with a colon so each item reads as
        // its continuation.
        PolicyBulletList(
            listOf(
                "Provide the requested services",
                "Maintain academic and administrative records",
                "Meet applicable legal or institutional requirements",
                "Resolve disputes",
                "Maintain security and prevent misuse",
            ),
        )
        Text(
            text = "When information is no longer required for the relevant purpose, it should be deleted or anonymized where appropriate and technically feasible.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
