/*
 * Holds the force update destination's content as one shared lambda, which ignores the back stack
 * entry and always shows ForceUpdateScreen.
 */
package com.evnelor.app.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.evnelor.app.presentation.forceupdate.ForceUpdateScreen

@Suppress("ktlint:standard:class-naming")
internal object `ComposableSingletonsAppNavHost` {
    val forceUpdateScreenContent: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { _ ->
        ForceUpdateScreen()
    }
}
