package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** Text("Call Student") inside FAOutlinedButton. */
internal val CallStudentLabel: @Composable RowScope.() -> Unit = {
    Text("Call Student", style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold)
}
