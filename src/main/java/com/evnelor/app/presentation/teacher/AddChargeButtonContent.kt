package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** FAOutlinedButton content: "+ Add Charge" label. */
internal val AddChargeButtonContent: @Composable RowScope.() -> Unit = {
    Text("+ Add Charge", style = MaterialTheme.typography.labelMedium)
}
