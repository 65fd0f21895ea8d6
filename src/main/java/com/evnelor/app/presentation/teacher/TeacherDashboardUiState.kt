package com.evnelor.app.presentation.teacher

/**
 * A blank name and zero counts mean nothing has loaded yet; the view model falls back to "Teacher".
 */
data class TeacherDashboardUiState(
    val teacherName: String = "",
    val studentCount: Int = 0,
    val batchCount: Int = 0,
    val newInquiriesCount: Int = 0,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
