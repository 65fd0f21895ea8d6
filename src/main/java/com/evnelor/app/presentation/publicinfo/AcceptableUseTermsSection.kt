/*
 * Builds one fixed block of usage rules as Compose UI: an intro paragraph, then a list of
 * forbidden actions handed to TermsBulletList. The section is reachable only through the `content`
 * lambda, a ColumnScope extension, so the caller must invoke it inside a Column or another
 * ColumnScope receiver. The private Content function does the drawing.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object AcceptableUseTermsSection {
    /**
     * This is held as a value rather than declared as a function, so callers can pass the section
     * around like any other column-content lambda.
     */
    val content: @Composable() (ColumnScope.() -> Unit) =
        { Content() }

    @Composable
    private fun ColumnScope.Content() {
        Text(
            text = "You agree to use the application only for lawful and legitimate educational or academy-related purposes.\n\nYou must not:",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        TermsBulletList(
            items =
                listOf(
                    "Attempt to gain unauthorized access",
                    "Interfere with application functionality",
                    "Introduce malicious software",
                    "Reverse engineer or attack the application's security mechanisms",
                    "Scrape or systematically collect restricted information",
                    "Access another user's private information",
                    "Manipulate academic or financial records",
                    "Use the application for fraudulent purposes",
                    "Impersonate another person",
                    "Abuse communication or contact features",
                    "Use the application in violation of applicable law",
                ),
        )
    }
}
