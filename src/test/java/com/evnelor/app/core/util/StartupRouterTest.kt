/*
 * Checks how StartupRouter.resolveDestination turns a Resource holding the current user into a
 * StartupDecision. Active users go to their role's home, no user goes to the public screen, and
 * inactive or deleted accounts go public with a sign-out requested. Errors and loading come
 * through as their own decisions.
 */
package com.evnelor.app.core.util

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Role
import com.evnelor.app.domain.model.User
import com.evnelor.app.presentation.navigation.Screen
import org.junit.Assert.assertEquals
import org.junit.Test

class StartupRouterTest {

    /**
     * Wraps the user in Resource.Success so each routing case only varies the user.
     */
    private fun route(user: User?) = StartupRouter.resolveDestination(Resource.Success(user))

    @Test
    fun signedInActiveUsersGoToTheirRoleHome() {
        assertEquals(StartupDecision.Navigate(Screen.Teacher, requiresSignOut = false), route(User(role = Role.TEACHER)))
        assertEquals(StartupDecision.Navigate(Screen.Student, requiresSignOut = false), route(User(role = Role.STUDENT)))
    }

    @Test
    fun noUserGoesPublicAndBlockedAccountsAreSignedOut() {
        assertEquals(StartupDecision.Navigate(Screen.Public, requiresSignOut = false), route(null))
        assertEquals(StartupDecision.Navigate(Screen.Public, requiresSignOut = true), route(User(role = Role.TEACHER, isActive = false)))
        assertEquals(StartupDecision.Navigate(Screen.Public, requiresSignOut = true), route(User(isDeleted = true)))
    }

    @Test
    fun errorsAndLoadingAreReportedAsSuch() {
        assertEquals(StartupDecision.Error("offline"), StartupRouter.resolveDestination(Resource.Error("offline")))
        val blank = StartupRouter.resolveDestination(Resource.Error(" ")) as StartupDecision.Error
        // A blank error message is replaced by a default message that begins with this text.
        assertEquals(true, blank.message.startsWith("Unable to verify login session"))
        assertEquals(StartupDecision.Loading, StartupRouter.resolveDestination(Resource.Loading))
    }
}
