/*
 * Hosts the login destination and turns its four outcomes into navigation. A student or teacher
 * login replaces the whole back stack with that role's screen. Back returns to the previous entry,
 * or opens the public screen if nothing could be popped. Forgot-password pushes its screen on top
 * of login.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.evnelor.app.presentation.auth.LoginScreen

internal class AppNavHostLogin(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Each callback is remembered per navController, so LoginScreen receives the same lambdas
        // across recompositions.
        val onStudentLogin = remember(navController) {
            {
                navController.navigate(Screen.Student) {
                    // Clear the entire back stack
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
        val onTeacherLogin = remember(navController) {
            {
                navController.navigate(Screen.Teacher) {
                    // Clear the entire back stack
                    popUpTo(0) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
        // Handles back from login and the link to public info.
        val onBackOrPublic = remember(navController) {
            {
                // Fall back to the public screen when there is nothing to pop
                if (!navController.popBackStack()) {
                    // popBackStack returns false when nothing was popped, for example when login
                    // was the first entry; launchSingleTop avoids stacking a second Public copy if
                    // it is already on top.
                    navController.navigate(Screen.Public) { launchSingleTop = true }
                }
            }
        }
        // Without launchSingleTop, each call pushes a new ForgotPassword entry above login.
        val onForgotPassword = remember(navController) {
            { navController.navigate(Screen.ForgotPassword) }
        }
        LoginScreen(
            onNavigateToStudent = onStudentLogin,
            onNavigateToTeacher = onTeacherLogin,
            onNavigateToPublicInfo = onBackOrPublic,
            onNavigateToForgotPassword = onForgotPassword
        )
    }
}
