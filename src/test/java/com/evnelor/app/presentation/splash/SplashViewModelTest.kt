/*
 * Checks where the splash screen sends the app. The version config document is checked first, then
 * the signed-in user's role and active flag. Each route() builds a fresh SplashViewModel and waits
 * for its first non-Loading state, so editing the teacher or version document between calls
 * changes the next answer.
 */
package com.evnelor.app.presentation.splash

import com.evnelor.app.presentation.ViewModelGraph
import com.evnelor.app.presentation.navigation.Screen
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class SplashViewModelTest : ViewModelGraph() {
    private val teacherDoc by lazy { firestore.collection("users").document(TEACHER_UID) }
    private val versionDoc by lazy { firestore.collection("public_institute").document("version_config") }

    private fun route(): SplashUiState =
        SplashViewModel(authRepository, appVersionRepository).uiState.awaitValue { it !is SplashUiState.Loading }

    @Test
    fun routesBySignedInUsersRoleAndStatus() = runBlocking {
        // With nobody signed in, the public screen is chosen.
        assertEquals(SplashUiState.NavigateTo(Screen.Public), route())
        auth.signInWithEmailAndPassword(TEACHER_EMAIL, TEACHER_PASSWORD).await()
        assertEquals(SplashUiState.NavigateTo(Screen.Teacher), route())
        teacherDoc.update("role", "STUDENT").await()
        assertEquals(SplashUiState.NavigateTo(Screen.Student), route())
        teacherDoc.update("role", "ADMIN").await()
        // A role that is neither TEACHER nor STUDENT gives an error that still offers sign-out.
        assertEquals(SplashUiState.Error("Failed to fetch user session", canSignOut = true), route())
        // An inactive account goes to the public screen, and the user is signed out.
        teacherDoc.update(mapOf("role" to "TEACHER", "is_active" to false)).await()
        assertEquals(SplashUiState.NavigateTo(Screen.Public), route())
        assertNull("an inactive account is signed out", auth.currentUser)
    }

    @Test
    fun versionCheckComesBeforeTheUser() = runBlocking {
        auth.signInWithEmailAndPassword(TEACHER_EMAIL, TEACHER_PASSWORD).await()
        // Setting both version codes to 4 routes to ForceUpdate while a teacher is signed in, so
        // the version check decides before the user is looked at.
        versionDoc.update(mapOf("min_version_code" to 4L, "latest_version_code" to 4L)).await()
        assertEquals(SplashUiState.NavigateTo(Screen.ForceUpdate), route())
        versionDoc.delete().await()
        // With the version document gone, the splash stops at an error that offers no sign-out.
        assertFalse((route() as SplashUiState.Error).canSignOut)
    }
}
