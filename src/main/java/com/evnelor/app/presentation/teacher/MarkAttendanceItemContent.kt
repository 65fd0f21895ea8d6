/*
 * Draws one student's row in a lazy attendance list. The student at index is looked up, and their
 * attendance state and leave reason are read by student id from the current UI state. The card
 * shows the avatar, name and admission number, plus the leave reason when one applies, and ends
 * with a status chip coloured by state. Taps on the card and on the chip go to separate handlers,
 * each built from viewModel and item.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.domain.model.StudentAttendanceState
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.presentation.components.avatar.FAAvatar

@Composable
internal fun LazyItemScope.MarkAttendanceItemContent(
    items: List<StudentWithUser>,
    index: Int,
    viewModel: MarkAttendanceViewModel,
    uiStateDelegate: State<MarkAttendanceUiState>
) {
    // index must lie within items; an out-of-range index throws.
    val item = items[index]
    val studentId = item.student.id
    // Both maps are keyed by student id, so a student with no entry gets null here, which the row
    // treats as not yet marked.
    val state = uiStateDelegate.value.attendanceMap[studentId]
    val leaveReason = uiStateDelegate.value.leaveReasonMap[studentId]

    Card(
        modifier = Modifier.fillMaxWidth(),
        onClick = remember(viewModel, item) { MarkAttendanceCardClick(viewModel, item) },
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val pImageUrl = item.photoUrl

            FAAvatar(
                name                  = item.user.fullName,
                imageUrl                = pImageUrl.takeIf(String::isNotBlank),
                size        = 42.dp
            )
            Spacer(Modifier.width(10.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    item.user.fullName,
                    style      = MaterialTheme.typography.titleMedium,
                    fontWeight      = FontWeight.SemiBold
                )
                Text(
                    "Adm No: ${item.student.admissionNo}", style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The reason shows only when the state is LEAVE and the reason is non-blank, so a
                // stored reason under PRESENT or ABSENT stays hidden.
                if (state == StudentAttendanceState.LEAVE && !leaveReason.isNullOrBlank()) {
                    Text(
                        "Reason: $leaveReason",
                        color = Color(0xFFD97706),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }

            // The when covers every state plus null, so every case picks a fill, and the leave
            // colour matches the reason text.
            val dColor = when(state) {
                StudentAttendanceState.PRESENT -> Color(0xFF2E7D32)
                StudentAttendanceState.ABSENT -> Color(0xFFC62828)
                StudentAttendanceState.LEAVE -> Color(0xFFD97706)
                null -> MaterialTheme.colorScheme.surfaceVariant
            }
            // Unmarked students get an outline instead of a status colour
            val dBorder = if(state == null) BorderStroke(1.dp, MaterialTheme.colorScheme.outline) else null

            // The chip has its own click handler, separate from the card's, and StatusContent
            // receives the raw state, including null.
            Surface(
                modifier = Modifier.padding(start = 8.dp),
                onClick = remember(viewModel, item) { MarkAttendanceSurfaceClick(viewModel, item) },
                color = dColor,
                shape = MaterialTheme.shapes.small,
                border = dBorder,
                content = { StatusContent(state) }
            )
        }
    }
}
