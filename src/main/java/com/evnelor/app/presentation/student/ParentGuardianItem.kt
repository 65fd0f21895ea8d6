/*
 * Draws an outlined card that shows one student's parent name and parent contact as two
 * label/value rows, split by a faint divider. It is invoked inside a LazyItemScope and reads only
 * the Student passed in. Both values fall back to "N/A" when they are blank.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Student
import com.evnelor.app.presentation.components.card.FAOutlinedCard

internal class ParentGuardianItem(
    private val student: Student
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(FASpacing.md)) {
                Text(
                    "Parent / Guardian",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(FASpacing.sm))
                // A name that is empty or only whitespace, such as "  ", is shown as N/A;
                // otherwise the text is passed on unchanged, without trimming.
                ProfileFieldRow("Parent Name", if (student.parentName.isBlank()) "N/A" else student.parentName)
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = FASpacing.xs),
                    color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
                )
                // This is written with isNotBlank and the branches swapped, but it gives the same
                // result as the name row: a blank phone shows N/A.
                ProfileFieldRow("Parent Contact", if (student.parentPhone.isNotBlank()) student.parentPhone else "N/A")
            }
        }
    }
}
