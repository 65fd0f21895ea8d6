package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.evnelor.app.domain.model.StudentWithUser

/**
 * Label of the button that deactivates or reactivates the student's account.
 */
@Composable
fun RowScope.ActiveToggleButtonLabel(item: StudentWithUser)  {
    // The label names the opposite of the current state: active students are offered deactivation.
    Text(
        text = if (item.student.isActive) "Deactivate Student Account" else "Reactivate Student Account"
    )
}
