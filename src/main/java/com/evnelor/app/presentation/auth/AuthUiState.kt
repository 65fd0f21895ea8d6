package com.evnelor.app.presentation.auth

import com.evnelor.app.domain.model.User

/**
 * loggedInUser is set once a sign-in succeeds; LoginScreen routes by its role.
 */
data class AuthUiState(
    val identifier: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val loggedInUser: User? = null,
)
