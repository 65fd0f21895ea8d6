/*
 * Renders the availability terms as an intro paragraph, a fixed list of outage causes passed to
 * TermsBulletList, and a trailing note. All three are stacked in the caller's column through the
 * `content` lambda, which needs a ColumnScope receiver.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ServiceAvailabilityTermsSection {
    val content: @Composable() (ColumnScope.() -> Unit) =
        { Content() }

    @Composable
    private fun ColumnScope.Content() {
        // The "\n\n" splits this text into two paragraphs within one Text. It ends with a colon,
        // so it leads straight into the list of causes below.
        Text(
            text =
                "Maple Learning Centre aims to keep the application available and functional, but continuous or " +
                    "uninterrupted availability cannot be guaranteed.\n\n" +
                    "The application may occasionally be unavailable because of:",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        TermsBulletList(
            items =
                listOf(
                    "Maintenance",
                    "Updates",
                    "Technical failures",
                    "Network problems",
                    "Firebase or other third-party service interruptions",
                    "Device or operating-system issues",
                    "Security incidents",
                    "Other circumstances outside reasonable control",
                ),
        )
        // This uses bodySmall with the same onSurfaceVariant colour as the intro, so the note
        // reads as a smaller follow-up rather than a highlighted statement.
        Text(
            text =
                "Maple Learning Centre may modify, suspend, or discontinue particular features when reasonably " +
                    "necessary.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
