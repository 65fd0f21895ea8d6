/*
 * Renders the student leave at a lazy list index as a LeaveCard, resolving student and batch
 * details through lookup maps.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.StudentLeave

internal class StudentLeaveItemContent(
    private val items: List<StudentLeave>,
    private val uiState: HolidayAndLeaveUiState,
    private val batchMap: Map<String, Batch>,
    private val onEditLeave: (StudentLeave) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val leave = items[index]
        val student = uiState.studentWithUserMap[leave.studentId]
        // Without a matching student the card still appears, e.g. studentId s7 shows as "Student
        // (s7)".
        val name =
            student?.user?.fullName
                ?: "Student (${leave.studentId})"
        // A missing student or admission number yields an empty string.
        val adm = student?.student?.admissionNo.orEmpty()
        // An unknown batchId shows the plain label "Batch".
        val batchName = batchMap[leave.batchId]?.name ?: "Batch"
        LeaveCard(
            studentName = name,
            admissionNo = adm,
            batchName = batchName,
            date = leave.date,
            reason = leave.reason,
            photoUrl = student?.user?.photoUrl,
            onEdit = { onEditLeave(leave) },
        )
    }
}
