/*
 * Supplies the Study Materials terms section as a composable lambda for a Column: an intro
 * paragraph, a bullet list of forbidden uses, and a smaller closing note. content wraps the
 * private Content extension, so callers get a value they can hand to a section card.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object StudyMaterialsTermsSection {
    val content: @Composable() (ColumnScope.() -> Unit) =
        { Content() }

    @Composable
    private fun ColumnScope.Content() {
        // One string literal holds both paragraphs. The \n\n inside it makes the blank line
        // between the permitted-use sentence and the lead-in to the list.
        Text(
            text =
                "Study materials, notes, documents, videos, images, tests, questions, explanations, and other educational resources made available through Maple Learning Centre are intended for authorized educational use.\n\nUnless expressly permitted by Maple Learning Centre, users must not:",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The list must stay directly under the intro, or "users must not:" is left dangling.
        TermsBulletList(
            items =
                listOf(
                    "Reproduce materials for commercial purposes",
                    "Sell or redistribute academy materials",
                    "Upload academy materials to unauthorized public platforms",
                    "Claim academy-created materials as their own",
                    "Use academy materials in a way that infringes intellectual-property rights",
                ),
        )
        // bodySmall, one step below the intro's bodyMedium, marks this as a trailing note.
        Text(
            text = "Access to educational content may be restricted or removed when necessary.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
