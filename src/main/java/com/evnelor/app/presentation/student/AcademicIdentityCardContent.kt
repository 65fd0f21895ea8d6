/*
 * Lays out the academic identity section as a padded column: a bold title, then rows for admission
 * number, batch name and admission date, separated by faint dividers. The number and date come
 * from Student, while the batch name comes from StudentWithUser, so callers must supply both
 * models.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.StudentWithUser

class AcademicIdentityCardContent(
    private val student: Student,
    private val studentData: StudentWithUser
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(FASpacing.md),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "Academic Identity",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )

            Spacer(Modifier.height(FASpacing.sm))

            ProfileFieldRow(
                label = "Admission Number",
                value = student.admissionNo.ifBlank { "N/A" }
            )

            // The dividers use the outline variant colour at 40% opacity with extra-small vertical
            // padding, so they stay lighter than the rows they separate.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = FASpacing.xs),
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
            )

            ProfileFieldRow(
                label = "Enrolled Batch",
                value = studentData.batchName.ifBlank { "N/A" }
            )

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = FASpacing.xs),
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
            )

            ProfileFieldRow(
                label = "Admission Date",
                value = student.admissionDate.takeIf { it.isNotBlank() } ?: "N/A"
            )
        }
    }
}
