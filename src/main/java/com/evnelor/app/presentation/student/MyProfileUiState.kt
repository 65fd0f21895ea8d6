/*
 * Profile screen state whose defaults are idle: both flags false, error and student null.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.StudentWithUser

data class MyProfileUiState(
    val isLoading: Boolean = false,
    val isUploadingPhoto: Boolean = false,
    val errorMessage: String? = null,
    val studentWithUser: StudentWithUser? = null
)
