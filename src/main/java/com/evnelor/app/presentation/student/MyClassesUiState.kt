/*
 * Immutable screen state for a student's class list, from batch identity and tab to the sessions
 * shown.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.ClassSession

/**
 * Defaults describe the first frame: loading, with no error and no sessions.
 */
data class MyClassesUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val batchName: String = "",
    val batchId: String = "",
    val selectedTab: StudentClassTab = StudentClassTab.UPCOMING,
    val displayClasses: List<ClassSession> = emptyList()
)
