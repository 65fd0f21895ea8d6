/*
 * Renders the academic identity section as a full-width outlined card, handing both models
 * unchanged to AcademicIdentityCardContent, which draws the actual rows.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.presentation.components.card.FAOutlinedCard

class AcademicIdentityCard(
    private val student: Student,
    private val studentData: StudentWithUser
) {
    /**
     * An extension on LazyItemScope, so it can only be called inside a lazy list item block.
     */
    @Composable
    fun LazyItemScope.Item() {
        FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
            AcademicIdentityCardContent(student, studentData).Content()
        }
    }
}
