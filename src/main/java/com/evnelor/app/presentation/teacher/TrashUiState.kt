/*
 * Holds the trash screen's loading and purging flags, trashed students, and optional error or
 * success messages.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.StudentWithUser

data class TrashUiState(
    val isLoading: Boolean = false,
    val isPurging: Boolean = false,
    val trashStudents: List<StudentWithUser> = emptyList(),
    val errorMessage: String? = null,
    val successMessage: String? = null,
)
