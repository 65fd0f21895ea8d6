/*
 * Renders the policy-changes section as a single themed Text, where the \n\n inside the string
 * makes two visual paragraphs without a second composable.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object PolicyChangesSection {

    @Composable
    fun invoke(policySectionCard: ColumnScope) {
        Text(
            text = "We may update this Privacy Policy when our services, data practices or applicable legal requirements change.\n\nThe updated version will display a revised Last Updated date.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
