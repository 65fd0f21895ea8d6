/*
 * Keeps one composable lambda that draws the filled lock icon, created once and shared by every
 * caller.
 */
package com.evnelor.app.presentation.components.input

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsFAPasswordFieldKt {
    /**
     * No tint is passed, so Icon uses its default tint, the surrounding content color.
     */
    val lockIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Lock, contentDescription = "Password Icon")
    }
}
