/*
 * Puts a refresh icon button in a row that reloads fee details by calling the view model with this
 * student id.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable

import com.evnelor.app.presentation.components.button.FAIconButton

@Composable
internal fun RowScope.StudentFeeRefreshAction(
    viewModel: StudentFeeDetailViewModel,
    studentId: String
) {
    FAIconButton(
        onClick = {
            viewModel.loadStudentFeeDetails(studentId)
        },
        icon = Icons.Default.Refresh,
        contentDescription = "Refresh"
    )
}
