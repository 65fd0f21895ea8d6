package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Text("Edit Student Details") inside FAOutlinedButton. */
internal val EditStudentLabel: @Composable RowScope.() -> Unit = {
    Text("Edit Student Details")
}
