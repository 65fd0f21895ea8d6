/*
 * Draws a fixed attendance and assessment rules section in three stacked parts: an intro
 * paragraph, a list of forbidden actions passed to TermsBulletList, and a closing note styled
 * apart from the body text. Like the other sections, it is reachable only through the `content`
 * lambda. That lambda needs a ColumnScope receiver, so the three parts stack vertically in the
 * caller's column.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object AttendanceAssessmentsTermsSection {
    val content: @Composable() (ColumnScope.() -> Unit) =
        { Content() }

    @Composable
    private fun ColumnScope.Content() {
        Text(
            text = "Attendance and academic assessment features are provided as part of the academy's educational operations.\n\nUsers must not:",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        TermsBulletList(
            items =
                listOf(
                    "Falsify attendance",
                    "Attempt to manipulate attendance records",
                    "Impersonate another student during a test",
                    "Attempt to bypass test restrictions",
                    "Manipulate test results",
                    "Access another student's academic results",
                ),
        )
        // The primary colour and medium weight set this note apart from the onSurfaceVariant body
        // text above it.
        Text(
            text =
                "Any academic records or results displayed in the application remain subject to the academy's " +
                    "official records and administrative processes.",
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
