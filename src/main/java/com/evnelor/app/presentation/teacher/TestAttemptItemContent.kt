/*
 * Returns the per-index item content for a lazy list of test attempts. Each call finds the
 * attempt's student in the dashboard state's studentsMap by studentId. It then shows
 * TestAttemptCardContent with the resolved name, admission number and shared formatter.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.presentation.components.card.FACard
import java.text.SimpleDateFormat

/**
 * dashboardState(uiState) is evaluated inside the lambda, once per item call, not when the lambda
 * is built.
 */
internal fun TestAttemptItemContent(
    items: List<TestAttempt>,
    uiState: State<*>,
    sdf: SimpleDateFormat
) : @Composable() (LazyItemScope.(index: Int) -> Unit) = { index ->
    val attempt = items[index]
    val user = dashboardState(uiState).studentsMap[attempt.studentId]
    // Blank or missing names fall back to a generic label
    val name = user?.user?.fullName?.ifBlank { "Student" } ?: "Student"
    val admissionNo = user?.student?.admissionNo

    FACard(modifier = Modifier.fillMaxWidth()) {
        // If the student is missing from the map, admissionNo stays null and the name falls back
        // to Student.
        TestAttemptCardContent(
            attempt = attempt,
            studentName = name,
            admissionNo = admissionNo,
            sdf = sdf
        )
    }
}
