/*
 * Three shared composable lambdas, each rendering one fixed button label inside a RowScope.
 */
package com.evnelor.app.presentation.components.notification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@JvmField
val notNowLabel: @Composable RowScope.() -> Unit = {
    Text("Not Now")
}

@JvmField
val openSettingsLabel: @Composable RowScope.() -> Unit = {
    Text("Open Settings")
}

@JvmField
val enableLabel: @Composable RowScope.() -> Unit = {
    Text("Enable")
}
