/*
 * Holds the login form state and turns a password or Google sign-in into a repository call. Both
 * entry points share one result handler. On success it starts the student session and publishes
 * the user; on error it shows the repository's message. The screen reads only uiState, and every
 * change goes through _uiState.update.
 */
package com.evnelor.app.presentation.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.session.StudentSessionManager
import com.evnelor.app.domain.model.User
import com.evnelor.app.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val studentSessionManager: StudentSessionManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    /**
     * Editing either field clears the last error, so an old message does not stay under new input.
     */
    fun onIdentifierChanged(identifier: String) {
        _uiState.update { it.copy(identifier = identifier, errorMessage = null) }
    }

    fun onPasswordChanged(password: String) {
        _uiState.update { it.copy(password = password, errorMessage = null) }
    }

    fun signIn() {
        val state = _uiState.value
        // Drops repeat taps while a request is in flight; blank fields are caught here, before any
        // coroutine starts.
        if (state.isLoading) return
        if (state.identifier.isBlank() || state.password.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Please enter your login ID and password.") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            // Sends the snapshot taken at tap time, so the identifier and password are the ones
            // shown when the button was pressed.
            onSignInResult(authRepository.signIn(state.identifier, state.password))
        }
    }

    fun signInWithGoogle(idToken: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            onSignInResult(authRepository.signInWithGoogle(idToken))
        }
    }

    /**
     * Resets loading and shows the message without calling the repository.
     */
    fun onGoogleSignInError(message: String) {
        _uiState.update { it.copy(isLoading = false, errorMessage = message) }
    }

    private fun onSignInResult(result: Resource<User>) {
        when (result) {
            is Resource.Success -> {
                // Registers the push token and loads the profile for the account just signed in.
                studentSessionManager.initializeSession(forceRefresh = true)
                // The session start is requested before loggedInUser is set, so it is already
                // under way when the UI reacts to the user.
                _uiState.update { it.copy(isLoading = false, loggedInUser = result.data) }
            }
            is Resource.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
            is Resource.Loading -> Unit
        }
    }
}
