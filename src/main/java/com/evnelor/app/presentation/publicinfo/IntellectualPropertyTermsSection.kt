/*
 * Renders the intellectual-property terms as one Text with no list, unlike the sections that pair
 * an intro with TermsBulletList.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object IntellectualPropertyTermsSection {
    val content: @Composable() (ColumnScope.() -> Unit) =
        { Content() }

    @Composable
    private fun ColumnScope.Content() {
        // The three paragraphs are joined by concatenation and separated by "\n\n", which gives
        // blank lines inside a single Text rather than separate composables. Adding a paragraph
        // means extending this string with another "\n\n" break.
        Text(
            text =
                "The Maple Learning Centre application, branding, logo, graphics, educational materials, text, " +
                    "interface elements, and other original content provided by Maple Learning Centre are protected " +
                    "by applicable intellectual-property laws to the extent applicable.\n\n" +
                    "Except where permitted by law or expressly authorized by Maple Learning Centre, users may not " +
                    "reproduce, distribute, modify, sell, or commercially exploit protected Maple Learning Centre " +
                    "content.\n\n" +
                    "Nothing in these Terms transfers ownership of Maple Learning Centre intellectual property to " +
                    "the user.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
