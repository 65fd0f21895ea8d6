/*
 * Presents the data-security part of a privacy policy: a protection statement, a list of
 * role-based access examples and a caveat in smaller type. All text is fixed and styled from the
 * current MaterialTheme, and the pieces appear in the order they are called.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object DataSecurityPolicySection {

    @Composable
    fun invoke(policySectionCard: ColumnScope) {
        Text(
            text = "We use reasonable technical and organizational measures intended to protect personal information against unauthorized access, alteration, disclosure, loss or misuse.\n\nAccess to academic information is restricted according to the user's role and authorization. For example:",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The three entries illustrate the role-based access rule stated just above, one for each
        // kind of user: student, teacher and public visitor.
        PolicyBulletList(
            listOf(
                "Students can access their authorized information.",
                "Teachers can access information necessary for their authorized academy responsibilities.",
                "Public visitors cannot access private student or teacher records.",
            ),
        )
        Text(
            text = "However, no electronic system can guarantee absolute security.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
