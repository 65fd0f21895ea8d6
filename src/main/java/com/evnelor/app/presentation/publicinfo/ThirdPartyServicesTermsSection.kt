/*
 * Supplies the Third-Party Services terms section as a composable lambda for a Column: a lead-in
 * sentence, an eight-item bullet list of service kinds, and a smaller two-paragraph closing note.
 * content wraps the private Content extension so the screen can pass it straight to a section
 * card.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ThirdPartyServicesTermsSection {
    /**
     * A val with an initializer, so the same lambda value is handed out on each read.
     */
    val content: @Composable() (ColumnScope.() -> Unit) =
        { Content() }

    @Composable
    private fun ColumnScope.Content() {
        // The lead-in ends with a colon, so it must stay directly above the list.
        Text(
            text =
                "The application may interact with or open third-party services, including services used for:",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // TermsBulletList forwards to PolicyBulletList, so this list is styled like the other
        // terms sections.
        TermsBulletList(
            items =
                listOf(
                    "Authentication",
                    "Cloud infrastructure",
                    "Payment processing",
                    "Maps and directions",
                    "Email",
                    "Phone calls",
                    "Social media",
                    "Other external services",
                ),
        )
        // Two paragraphs in one Text. The trailing space after "third" keeps the split line
        // reading "third parties".
        Text(
            text =
                "Third-party services operate under their own terms and policies.\n\n" +
                    "Maple Learning Centre is not responsible for services that are operated independently by third " +
                    "parties.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
