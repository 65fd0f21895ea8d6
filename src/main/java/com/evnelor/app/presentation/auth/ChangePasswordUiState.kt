/*
 * Change-password form state; isSuccess turns true only after the repository accepts the new
 * password.
 */
package com.evnelor.app.presentation.auth

data class ChangePasswordUiState(
    val currentPassword: String = "",
    val newPassword: String = "",
    val confirmPassword: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isSuccess: Boolean = false,
)
