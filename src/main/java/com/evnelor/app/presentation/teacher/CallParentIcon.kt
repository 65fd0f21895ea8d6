package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Icon(Icons.Default.Call, size 16dp). */
internal val CallParentIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Call, null, Modifier.size(16.dp))
}
