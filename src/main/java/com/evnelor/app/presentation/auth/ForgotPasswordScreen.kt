/*
 * Shows the forgot-password flow as one screen with two views, chosen by the view model's
 * isEmailSent flag: an email form, then a confirmation. The form sends edits to onEmailChanged,
 * and both the keyboard Done action and the button call sendResetLink. The view model's state
 * decides what is enabled, when the spinner shows and what error text appears. The callback behind
 * the top bar's back arrow also depends on isEmailSent.
 */
package com.evnelor.app.presentation.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.state.FAErrorState
import com.evnelor.app.presentation.components.state.FASuccessState

/**
 * The form's back arrow calls onBackFromForm; the "link sent" view's button calls onBack.
 */
@Composable
fun ForgotPasswordScreen(
    onBack: () -> Unit,
    onBackFromForm: () -> Unit,
    viewModel: ForgotPasswordViewModel = hiltViewModel()
) {
    // Collected as Compose state, so each emission from the view model recomposes the screen and
    // can switch views.
    val uiState by viewModel.uiState.collectAsState()
    // Clearing focus before sendResetLink dismisses the keyboard from the email field.
    val focusManager = LocalFocusManager.current

    // The back arrow's target follows isEmailSent: after a successful send it does the same as the
    // Back to Sign In button.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Forgot Password",
                onNavigateBack = if (uiState.isEmailSent) onBack else onBackFromForm
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(FASpacing.screenHorizontal),
            verticalArrangement = Arrangement.spacedBy(FASpacing.md),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (uiState.isEmailSent) {
                // The email is trimmed only for this message; the wording does not reveal whether
                // an account exists.
                FASuccessState(
                    message = "If an account exists for ${uiState.email.trim()}, a password reset link has been sent to it."
                )
                // Same action as the back arrow in this view.
                FAButton(onClick = onBack, modifier = Modifier.fillMaxWidth()) {
                    Text("Back to Sign In")
                }
            } else {
                // The form view stays on screen until a send succeeds, including after errors.
                FACard(modifier = Modifier.fillMaxWidth()) {
                    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                        Text(
                            text = "Enter your registered email address to receive a password reset link.",
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // Disabled while loading. Done and the button do the same thing: clear
                        // focus, then request a link; the view model ignores a call made while
                        // loading.
                        FATextField(
                            value = uiState.email,
                            onValueChange = viewModel::onEmailChanged,
                            label = "Email",
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                            enabled = !uiState.isLoading,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = {
                                focusManager.clearFocus()
                                viewModel.sendResetLink()
                            })
                        )
                        // Shown only while errorMessage is non-null; typing clears it through
                        // onEmailChanged.
                        uiState.errorMessage?.let { message ->
                            FAErrorState(message = message, modifier = Modifier.fillMaxWidth())
                        }
                        // enabled and loading both follow isLoading, so the button shows a spinner
                        // and takes no clicks during the request.
                        FAButton(
                            onClick = {
                                focusManager.clearFocus()
                                viewModel.sendResetLink()
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !uiState.isLoading,
                            loading = uiState.isLoading
                        ) {
                            Text("Send Reset Link")
                        }
                    }
                }
            }
        }
    }
}
