package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.AttendanceStatus

// ============================================================
// ════════════════════════ ATTENDANCE ════════════════════════
// ============================================================

data class StudentAttendanceRecordDisplay(
    val id: String,
    val date: String,
    val batchName: String,
    val status: AttendanceStatus? = null,
    val isLeave: Boolean = false,
    val leaveReason: String = ""
)
