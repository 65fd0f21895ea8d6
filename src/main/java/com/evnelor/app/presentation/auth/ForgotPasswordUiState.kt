package com.evnelor.app.presentation.auth

/**
 * isEmailSent switches the screen from the form to the "link sent" view.
 */
data class ForgotPasswordUiState(
    val email: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isEmailSent: Boolean = false,
)
