package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** Lambda #2 — Text("Call Student") inside FAOutlinedButton. */
internal val StudentDetailScreenLambda2: @Composable RowScope.() -> Unit = {
    Text("Call Student", style = MaterialTheme.typography.labelMedium, fontWeight = FontWeight.SemiBold)
}
