/*
 * Maps the result of loading the current user to a startup decision. A loaded, active, non-deleted
 * user opens the screen for their role, and no user opens the public screen. A user who is
 * inactive or deleted opens the public screen with a sign-out request. An error becomes an error
 * message, and loading stays loading.
 */
package com.evnelor.app.core.util

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Role
import com.evnelor.app.domain.model.User
import com.evnelor.app.presentation.navigation.Screen

object StartupRouter {
    fun resolveDestination(userResult: Resource<User?>): StartupDecision {
        // A null or blank error message is replaced by the fixed connection text.
        return when (userResult) {
            is Resource.Success -> {
                val user = userResult.data
                if (user == null) {
                    StartupDecision.Navigate(
                        destination = Screen.Public,
                        requiresSignOut = false
                    )
                } else if (user.isActive && !user.isDeleted) {
                    when (user.role) {
                        Role.TEACHER -> StartupDecision.Navigate(
                            destination = Screen.Teacher,
                            requiresSignOut = false
                        )
                        Role.STUDENT -> StartupDecision.Navigate(
                            destination = Screen.Student,
                            requiresSignOut = false
                        )
                    }
                } else {
                    // requiresSignOut is true only on this path.
                    StartupDecision.Navigate(
                        destination = Screen.Public,
                        requiresSignOut = true
                    )
                }
            }
            is Resource.Error -> StartupDecision.Error(
                message = userResult.message?.takeIf { it.isNotBlank() }
                    ?: "Unable to verify login session. Please check your internet connection and try again."
            )
            is Resource.Loading -> StartupDecision.Loading
        }
    }
}
