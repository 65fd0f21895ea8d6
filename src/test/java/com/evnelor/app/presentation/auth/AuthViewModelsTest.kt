/*
 * Drives the sign-in, forgot-password and change-password ViewModels as their screens would: set
 * the fields, trigger the action, then wait until loading ends. Each case then checks the error
 * text or the success flag. Login is tried with a blank and a wrong password, then with the
 * teacher account and a provisioned student. Change password acts on the teacher, who is signed in
 * directly through FirebaseAuth.
 */
package com.evnelor.app.presentation.auth

import com.evnelor.app.domain.model.Role
import com.evnelor.app.presentation.ViewModelGraph
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthViewModelsTest : ViewModelGraph() {

    /**
     * A new ViewModel for every call, so nothing from one login carries into the next; all of them
     * share the graph's repository and session manager.
     */
    private fun login(identifier: String, password: String): AuthUiState {
        val viewModel = AuthViewModel(authRepository, studentSessionManager)
        viewModel.onIdentifierChanged(identifier)
        viewModel.onPasswordChanged(password)
        viewModel.signIn()
        return viewModel.uiState.awaitValue { !it.isLoading }
    }

    @Test
    fun loginRoutesTeacherAndStudentAndRefusesBlankOrWrongInput() = runBlocking {
        // A password of a single space counts as blank and gets the blank-input message rather
        // than the invalid-credentials one.
        assertEquals("Please enter your login ID and password.", login(TEACHER_EMAIL, " ").errorMessage)
        assertEquals(
            "Invalid credentials. Please check your login details and try again.",
            login(TEACHER_EMAIL, "Teacher@124").errorMessage
        )
        assertEquals(Role.TEACHER, login(TEACHER_EMAIL, TEACHER_PASSWORD).loggedInUser?.role)

        saveBatch("b1")
        // The phone is given with a space, yet the later login with the bare ten digits succeeds.
        provisionStudent("Asha Rao", "98765 43210", "asha@example.com", "b1")
        // Signing out first means the student result reflects only the login that follows.
        authRepository.signOut()
        assertEquals(Role.STUDENT, login("9876543210", STUDENT_PASSWORD).loggedInUser?.role)
    }

    @Test
    fun forgotPasswordReportsSentForAnUnknownEmailAndShowsTheRefusal() {
        // No runBlocking here, since nothing in this test suspends.
        val viewModel = ForgotPasswordViewModel(authRepository)
        viewModel.onEmailChanged("not-an-email")
        viewModel.sendResetLink()
        assertEquals("Please enter a valid email address.", viewModel.uiState.awaitValue { !it.isLoading }.errorMessage)

        // A well-formed email that no account uses still ends with isEmailSent set.
        viewModel.onEmailChanged("nobody@example.com")
        viewModel.sendResetLink()
        assertTrue(viewModel.uiState.awaitValue { !it.isLoading }.isEmailSent)
    }

    @Test
    fun changePasswordRefusesMismatchAndWrongCurrentPassword() = runBlocking {
        // Signing in gives change password a current user to act on.
        auth.signInWithEmailAndPassword(TEACHER_EMAIL, TEACHER_PASSWORD).await()
        val viewModel = ChangePasswordViewModel(authRepository)
        // One ViewModel serves all three attempts, so every call sets all three fields again.
        fun change(current: String, new: String, confirm: String): ChangePasswordUiState {
            viewModel.onCurrentPasswordChanged(current)
            viewModel.onNewPasswordChanged(new)
            viewModel.onConfirmPasswordChanged(confirm)
            viewModel.changePassword()
            return viewModel.uiState.awaitValue { !it.isLoading }
        }

        // The mismatch is refused even though the current password is right.
        assertEquals("Passwords do not match", change(TEACHER_PASSWORD, "Secret@1", "Secret@2").errorMessage)
        assertEquals(
            "Current password incorrect or password update failed.",
            change("Wrong@123", "Secret@1", "Secret@1").errorMessage
        )
        // The final change succeeds; it only affects this test's fresh backend.
        assertTrue(change(TEACHER_PASSWORD, "Secret@1", "Secret@1").isSuccess)
    }
}
