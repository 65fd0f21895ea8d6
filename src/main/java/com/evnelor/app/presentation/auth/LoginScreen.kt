/*
 * Shows the login screen, turns a Google sign-in result into either an ID token or an error
 * message for AuthViewModel, and navigates once the view model reports a logged-in user. The
 * launcher's callback calls signInWithGoogle or onGoogleSignInError, and the view model's uiState
 * flows back through collectAsState. A LaunchedEffect picks the destination from the user's role.
 */
package com.evnelor.app.presentation.auth

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.domain.model.Role
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException

@Composable
fun LoginScreen(
    onNavigateToStudent: () -> Unit,
    onNavigateToTeacher: () -> Unit,
    onNavigateToPublicInfo: () -> Unit,
    onNavigateToForgotPassword: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // The callback receives whatever the sign-in activity returned; if the task failed, getResult
    // throws ApiException, which is caught below.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        try {
            val account = task.getResult(ApiException::class.java)
            val idToken = account?.idToken
            // An account without an ID token is reported as an error, so signInWithGoogle is only
            // called with a non-null token.
            if (idToken != null) {
                viewModel.signInWithGoogle(idToken)
            } else {
                viewModel.onGoogleSignInError("Unable to retrieve Google account credentials.")
            }
        } catch (e: ApiException) {
            // Listed status codes get fixed messages; any other, e.g. 8, becomes "Google sign-in
            // failed (Code 8): " plus the exception's message, or "Please try again." when that is
            // null.
            val errorMessage = when (e.statusCode) {
                10 -> "Google Sign-In configuration error (Code 10 DEVELOPER_ERROR). Please ensure SHA-1 fingerprint is added in Firebase Console."
                12501 -> "Google sign-in was cancelled."
                12500 -> "Google sign-in failed (Code 12500). Please ensure Google Sign-In is enabled in Firebase Console and SHA-1 is added."
                7 -> "Network error during Google sign-in. Please check your internet connection."
                else -> "Google sign-in failed (Code ${e.statusCode}): ${e.localizedMessage ?: "Please try again."}"
            }
            viewModel.onGoogleSignInError(errorMessage)
        } catch (e: Exception) {
            viewModel.onGoogleSignInError("Google sign-in failed: ${e.localizedMessage ?: "Please try again."}")
        }
    }

    // Keyed on loggedInUser, so it runs again only when that value changes; while it is null,
    // nothing happens.
    LaunchedEffect(uiState.loggedInUser) {
        uiState.loggedInUser?.let { user ->
            when (user.role) {
                Role.TEACHER -> onNavigateToTeacher()
                Role.STUDENT -> onNavigateToStudent()
            }
        }
    }

    // innerPadding is passed through so the content can lay itself out inside the Scaffold.
    Scaffold { innerPadding ->
        LoginScreenContent(
            onNavigateToPublicInfo = onNavigateToPublicInfo,
            viewModel = viewModel,
            focusManager = focusManager,
            context = context,
            launcher = launcher,
            uiState = uiState,
            onNavigateToForgotPassword = onNavigateToForgotPassword,
            innerPadding = innerPadding
        )
    }
}
