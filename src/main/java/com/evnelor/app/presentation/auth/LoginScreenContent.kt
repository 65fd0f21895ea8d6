/*
 * Lays out the sign-in screen body: a back arrow, a heading, a card holding the credential form,
 * and a separate Google sign-in button. It draws only from the AuthUiState passed in and sends
 * every edit and submit to AuthViewModel. The caller supplies the focus manager, context,
 * activity-result launcher and scaffold padding, so handling of the launcher's result and
 * navigation on success stay with the caller. isLoading disables the identifier field and both
 * sign-in buttons, and shows the spinner on Sign In.
 */
package com.evnelor.app.presentation.auth

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.evnelor.app.R
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAIconButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.icon.GoogleLogo
import com.evnelor.app.presentation.components.input.FAPasswordField
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.state.FAErrorState
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * The composable reads state only from uiState and uses viewModel just for callbacks.
 */
@Composable
internal fun LoginScreenContent(
    onNavigateToPublicInfo: () -> Unit,
    viewModel: AuthViewModel,
    focusManager: FocusManager,
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    uiState: AuthUiState,
    onNavigateToForgotPassword: () -> Unit,
    innerPadding: PaddingValues,
) {
    // Padding order is scaffold insets, then keyboard insets, then scroll, then the screen margins
    // inside the scroll area, so the form can scroll above the on-screen keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = FASpacing.screenHorizontal, vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        // The back arrow's only action is onNavigateToPublicInfo.
        FAIconButton(
            icon = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            onClick = onNavigateToPublicInfo
        )
        Text(
            text = "Sign in to your dashboard",
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold
        )

        // The card groups the credential fields, the error, Sign In and the forgot-password link;
        // the Google button sits outside it.
        FACard(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
            ) {
                // One field takes any of the three login IDs; Next moves focus down to the
                // password field.
                FATextField(
                    value = uiState.identifier,
                    onValueChange = viewModel::onIdentifierChanged,
                    label = "Admission No / Mobile / Email",
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    enabled = !uiState.isLoading,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
                )
                // Done on the password keyboard submits like the Sign In button: it clears focus,
                // then calls signIn, which itself rejects blank fields and repeat calls while
                // loading.
                FAPasswordField(
                    value = uiState.password,
                    onValueChange = viewModel::onPasswordChanged,
                    label = "Password",
                    modifier = Modifier.fillMaxWidth(),
                    imeAction = ImeAction.Done,
                    onImeAction = {
                        focusManager.clearFocus()
                        viewModel.signIn()
                    }
                )
                // The error text sits between the fields and the button and disappears once either
                // field is edited.
                uiState.errorMessage?.let { message ->
                    FAErrorState(message = message, modifier = Modifier.fillMaxWidth())
                }
                // Both enabled and loading follow isLoading, so the button cannot be pressed again
                // mid-request.
                FAButton(
                    onClick = {
                        focusManager.clearFocus()
                        viewModel.signIn()
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isLoading,
                    loading = uiState.isLoading
                ) {
                    Text("Sign In")
                }
                // Stays enabled while loading; the caller decides where it leads.
                FATextButton(
                    onClick = onNavigateToForgotPassword,
                    modifier = Modifier.align(Alignment.End)
                ) {
                    Text("Forgot password?")
                }
            }
        }

        // Google sign-in is for students; the ID token it returns goes to viewModel.signInWithGoogle.
        FAOutlinedButton(
            onClick = {
                val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(context.getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build()
                launcher.launch(GoogleSignIn.getClient(context, options).signInIntent)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.isLoading
        ) {
            // The click above builds a new sign-in client from context on every tap, asking for an
            // ID token for the web client ID resource and for the email, then launches its intent;
            // the launcher's owner handles what comes back.
            GoogleLogo()
            Spacer(Modifier.width(8.dp))
            Text("Sign in with Google")
        }
    }
}
