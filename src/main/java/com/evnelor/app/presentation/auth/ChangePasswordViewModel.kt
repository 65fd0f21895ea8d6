/*
 * Validates the change-password form locally, then asks the repository to replace the current
 * password. Field edits and the submit all update one state flow. The screen reads isSuccess to
 * learn the change went through, and errorMessage for local or repository errors.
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
class ChangePasswordViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ChangePasswordUiState())
    val uiState: StateFlow<ChangePasswordUiState> = _uiState.asStateFlow()

    /**
     * Each keystroke clears the error that is shown.
     */
    fun onCurrentPasswordChanged(password: String) {
        _uiState.update { it.copy(currentPassword = password, errorMessage = null) }
    }

    fun onNewPasswordChanged(password: String) {
        _uiState.update { it.copy(newPassword = password, errorMessage = null) }
    }

    fun onConfirmPasswordChanged(password: String) {
        _uiState.update { it.copy(confirmPassword = password, errorMessage = null) }
    }

    // Length and new-differs-from-current are checked by the repository.
    fun changePassword() {
        val state = _uiState.value
        // A second submit while a request is running is ignored.
        if (state.isLoading) return
        // The blank check comes first: with current 'a', new 'x' and confirm '', the user sees the
        // fill-in message, not a mismatch.
        val error = when {
            state.currentPassword.isBlank() || state.newPassword.isBlank() || state.confirmPassword.isBlank() ->
                "Please fill in all password fields."
            state.newPassword != state.confirmPassword -> "Passwords do not match"
            else -> null
        }
        if (error != null) {
            _uiState.update { it.copy(errorMessage = error) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            // Sends the values captured at submit time; on error the typed fields stay, so the
            // user can correct them and resend.
            when (val result = authRepository.changePassword(state.currentPassword, state.newPassword)) {
                is Resource.Success -> _uiState.update { it.copy(isLoading = false, isSuccess = true) }
                is Resource.Error -> _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                is Resource.Loading -> Unit
            }
        }
    }
}
