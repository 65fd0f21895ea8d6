/*
 * Immutable snapshot of the teacher's student list screen, which StudentListViewModel replaces
 * through copy whenever data loads or a filter changes.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.StudentWithUser

/**
 * filteredStudents is always derived from allStudents and the filter fields, never filled on its
 * own.
 */
data class StudentListUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val allStudents: List<StudentWithUser> = emptyList(),
    val filteredStudents: List<StudentWithUser> = emptyList(),
    val batches: List<Batch> = emptyList(),
    val searchQuery: String = "",
    val selectedBatchId: String? = null,
    val statusFilter: StudentStatusFilter = StudentStatusFilter.ALL,
    val showActiveOnly: Boolean = false
)
