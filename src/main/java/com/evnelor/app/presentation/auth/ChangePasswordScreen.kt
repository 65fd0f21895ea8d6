/*
 * Renders a password-change form whose content comes entirely from a view model's state flow, and
 * replaces it with a success panel once that state reports success. The composable collects
 * uiState, reads each field value and flag from it, and sends every keystroke to a matching model
 * handler, so the text fields keep no local state. A submission reaches model.changePassword
 * either from the Done key on the last field or from the button, and focus is cleared first in
 * both cases. Loading and error display come from the same state object. Leaving the screen is
 * handed to the caller's onNavigateBack callback.
 */
package com.evnelor.app.presentation.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.input.FAPasswordField
import com.evnelor.app.presentation.components.state.FAErrorState
import com.evnelor.app.presentation.components.state.FASuccessState

/**
 * Change Password screen.
 *
 * Lets the user replace the current password with a new one and shows a
 * success state once the change has gone through.
 */
@Composable
fun ChangePasswordScreen(
    onNavigateBack: () -> Unit,
    model: ChangePasswordViewModel = hiltViewModel()
) {
    // Collecting the flow means each recomposition reads the latest snapshot. Every field, the
    // error text and the loading flag below come from this one value, so each new state the model
    // emits redraws the whole form consistently.
    val uiState by model.uiState.collectAsState()
    // Captured once here so the IME callbacks can move focus between fields and hide the keyboard
    // before submitting.
    val focusManager = LocalFocusManager.current

    // The top bar's back arrow and the success panel's button both call the same onNavigateBack,
    // so the two exits behave identically.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Change Password",
                onNavigateBack = onNavigateBack
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = FASpacing.screenHorizontal)
                .imePadding(),
            contentAlignment = Alignment.Center
        ) {
            // While isSuccess is true the form is not composed at all, so none of the password
            // fields or the error block appear alongside the success message.
            if (uiState.isSuccess) {
                // Success state
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.md),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    FASuccessState(
                        message = "Your password has been changed successfully. Use your new password for future logins."
                    )
                    // Sizing is a fraction of the column width, so the button spans 60 percent of
                    // whatever width remains after the horizontal screen padding.
                    FAButton(
                        onClick = onNavigateBack,
                        modifier = Modifier.fillMaxWidth(0.6f)
                    ) {
                        Text("Back to Settings")
                    }
                }
            } else {
                // Password form
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The form column scrolls vertically because imePadding shrinks the
                    // surrounding box when the keyboard opens, and the fields and button must stay
                    // reachable in that reduced height.
                    FACard(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                "Update Security Credentials",
                                style = MaterialTheme.typography.titleMedium,
                                fontWeight = FontWeight.Bold
                            )

                            // The Next action moves focus down, which chains the three fields in
                            // order: current, then new, then confirm.
                            FAPasswordField(
                                value = uiState.currentPassword,
                                onValueChange = model::onCurrentPasswordChanged,
                                label = "Current Password",
                                modifier = Modifier.fillMaxWidth(),
                                imeAction = ImeAction.Next,
                                onImeAction = { focusManager.moveFocus(FocusDirection.Down) }
                            )

                            // The label states a six-character minimum, but nothing in this
                            // composable checks the length. Any such check happens in the model.
                            FAPasswordField(
                                value = uiState.newPassword,
                                onValueChange = model::onNewPasswordChanged,
                                label = "New Password (min 6 chars)",
                                modifier = Modifier.fillMaxWidth(),
                                imeAction = ImeAction.Next,
                                onImeAction = { focusManager.moveFocus(FocusDirection.Down) }
                            )

                            // The Done key clears focus, which dismisses the keyboard, and then
                            // submits. These are the same two steps the button runs, so both
                            // submission paths behave the same way.
                            FAPasswordField(
                                value = uiState.confirmPassword,
                                onValueChange = model::onConfirmPasswordChanged,
                                label = "Confirm New Password",
                                modifier = Modifier.fillMaxWidth(),
                                imeAction = ImeAction.Done,
                                onImeAction = {
                                    focusManager.clearFocus()
                                    model.changePassword()
                                }
                            )

                            // The error block is composed only while errorMessage is non-null. The
                            // empty-string fallback exists only to satisfy the non-null parameter,
                            // because the compiler does not smart-cast through the delegated
                            // uiState.
                            if (uiState.errorMessage != null) {
                                FAErrorState(
                                    message = uiState.errorMessage ?: "",
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }

                            // Adds a small gap before the button on top of the sm spacing that the
                            // column's arrangement already inserts.
                            Spacer(modifier = Modifier.height(FASpacing.xs))

                            // The button is disabled while isLoading is true, so repeated taps on
                            // it cannot start a second request. The same flag also switches the
                            // button into its loading appearance.
                            FAButton(
                                onClick = {
                                    focusManager.clearFocus()
                                    model.changePassword()
                                },
                                modifier = Modifier.fillMaxWidth(),
                                enabled = !uiState.isLoading,
                                isLoading = uiState.isLoading
                            ) {
                                Text("Update Password")
                            }
                        }
                    }
                }
            }
        }
    }
}
