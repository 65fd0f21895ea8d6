package com.evnelor.app.presentation.teacher

/**
 * Defaults show a generic name and zero counts until loading finishes.
 */
data class TeacherDashboardUiState(
    val teacherName: String = "Teacher",
    val studentCount: Int = 0,
    val batchCount: Int = 0,
    val newInquiriesCount: Int = 0,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
