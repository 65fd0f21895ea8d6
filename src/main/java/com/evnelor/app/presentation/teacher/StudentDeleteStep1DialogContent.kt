/*
 * Renders a horizontal card previewing the student about to be deleted, with the avatar on the
 * left and the name, admission number and batch stacked beside it. The class holds one
 * StudentWithUser and exposes Content as a ColumnScope extension, so it can only be called from
 * inside a Column.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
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
 * Content shown on step 1 of delete confirmation (user card preview).
 */
class StudentDeleteStep1DialogContent(private val user: StudentWithUser) {

    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A blank full name falls back to "Student" for the avatar, and a blank photo URL is
            // passed as null rather than as an empty string.
            FAAvatar(
                name = user.user.fullName.ifBlank { "Student" },
                imageUrl = user.photoUrl.ifBlank { null },
                size = 48.dp
            )
            Spacer(Modifier.width(FASpacing.sm))
            // Inside the Row, weight(1f) gives the text column all the width left after the 48 dp
            // avatar and the spacer.
            Column(Modifier.weight(1f)) {
                // The raw name is shown here, so a blank name leaves this line empty while the
                // avatar still uses "Student".
                Text(
                    text = user.user.fullName,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "Admission No: ${user.student.admissionNo}",
                    style = MaterialTheme.typography.bodySmall,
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
}
