/*
 * Renders a centred, vertically stacked version of the same student preview. It shows a 56 dp
 * avatar, then the name, admission number and batch, with FASpacing.xs between each child. Content
 * is again a ColumnScope extension over one StudentWithUser, reading the same fields as step 1
 * with larger text styles.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.presentation.components.avatar.FAAvatar

/**
 * Content shown on step 2 of delete confirmation (user card preview).
 */
class StudentDeleteStep2DialogContent(private val user: StudentWithUser) {

    @Composable
    fun ColumnScope.Content() {
        // fillMaxWidth lets CenterHorizontally centre the children across the full available
        // width.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(FASpacing.xs)
        ) {
            // Uses the same fallbacks as step 1: "Student" for a blank name and null for a blank
            // photo URL.
            FAAvatar(
                name = user.user.fullName.ifBlank { "Student" },
                imageUrl = user.photoUrl.ifBlank { null },
                size = 56.dp
            )
            // The unmodified name is shown, so a blank name renders an empty line that still takes
            // its place in the spacing.
            Text(
                text = user.user.fullName,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "Admission No: ${user.student.admissionNo}",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = "Batch: ${user.batchName}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
