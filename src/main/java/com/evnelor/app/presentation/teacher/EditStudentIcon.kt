package com.evnelor.app.presentation.teacher

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Icon(Icons.Default.Edit). */
internal val EditStudentIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Edit, null)
}
