package com.evnelor.app.presentation.components.notification

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Exposed as a static field; holds one fixed button label.
 */
@JvmField
val lambda1: @Composable RowScope.() -> Unit = {
    Text("Not Now")
}

@JvmField
val lambda2: @Composable RowScope.() -> Unit = {
    Text("Open Settings")
}

@JvmField
val lambda3: @Composable RowScope.() -> Unit = {
    Text("Enable")
}
