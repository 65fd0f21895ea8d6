/*
 * Holds two shared composable lambdas, a search icon and a clear icon, each tinted with the
 * theme's onSurfaceVariant color.
 */
package com.evnelor.app.presentation.components.input

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object ComposableSingletonsFASearchBarKt {
    /**
     * The tint is read from MaterialTheme each time the lambda runs in composition, so it follows
     * whichever theme is active.
     */
    val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "Search Icon",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * The description names the action of clearing the query rather than the icon's shape, and
     * that is what a screen reader announces.
     */
    val clearIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "Clear search query",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
