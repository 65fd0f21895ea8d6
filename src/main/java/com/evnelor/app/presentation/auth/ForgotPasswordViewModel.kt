/*
 * Keeps the forgot-password email and request state, and sends one reset request at a time through
 * the repository. Success flips isEmailSent, which switches the screen to its confirmation view.
 * An error leaves the form showing the repository's message.
 */
package com.evnelor.app.presentation.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ForgotPasswordViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ForgotPasswordUiState())
    val uiState: StateFlow<ForgotPasswordUiState> = _uiState.asStateFlow()

    fun onEmailChanged(email: String) {
        _uiState.update { it.copy(email = email, errorMessage = null) }
    }

    // The repository validates the address and reports unknown accounts as sent.
    fun sendResetLink() {
        // Ignores repeat calls while a request is in flight.
        if (_uiState.value.isLoading) return
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            // Reads the email from state at this point rather than from a snapshot, and sends it
            // untrimmed; blank input is not rejected in this method.
            when (val result = authRepository.sendPasswordResetEmail(_uiState.value.email)) {
                is Resource.Success -> _uiState.update { it.copy(isLoading = false, isEmailSent = true) }
                is Resource.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                is Resource.Loading -> Unit
            }
        }
    }
}
