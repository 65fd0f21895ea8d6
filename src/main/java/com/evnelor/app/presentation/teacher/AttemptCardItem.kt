/*
 * Renders one student's test attempt as a row. The left column shows the name, the admission
 * number if any, the status and the submit time if any. The right side holds a success badge only
 * once the attempt is evaluated. All data comes in through the constructor, including the date
 * formatter, so the caller decides the date pattern and locale. Content extends ColumnScope, so it
 * can only be called inside a Column-style parent such as a card body.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.evnelor.app.domain.model.AttemptStatus
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import java.text.SimpleDateFormat
import java.util.Date

internal class AttemptCardItem(
    private val attempt: TestAttempt,
    private val studentName: String,
    private val admissionNo: String?,
    private val format: SimpleDateFormat
) {

    /**
     * The whole row fills the width, with SpaceBetween pushing the badge to the far right edge
     * opposite the text column.
     */
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = studentName,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyLarge
                )
                // A null, empty or whitespace-only admission number drops this line entirely
                // instead of showing a bare "Admission No: " label.
                if (!admissionNo.isNullOrBlank()) {
                    Text(
                        text = "Admission No: $admissionNo",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // The status is printed as its raw enum constant name, for example EVALUATED.
                Text(
                    text = "Status: ${attempt.status.name}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // submitTime is passed to Date as epoch milliseconds and printed with the supplied
                // formatter; when it is null the line is skipped.
                if (attempt.submitTime != null) {
                    Text(
                        text = "Submitted: ${format.format(Date(attempt.submitTime!!))}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // For other statuses no badge appears. A null rank shows as a dash: rank 3 gives
            // "(Rank #3)" and null gives "(Rank #-)".
            if (attempt.status == AttemptStatus.EVALUATED) {
                val score = attempt.score
                val rank = attempt.rank
                FABadge(
                    text = "Score: $score (Rank #${rank ?: "-"})",
                    type = FABadgeType.SUCCESS
                )
            }
        }
    }
}
