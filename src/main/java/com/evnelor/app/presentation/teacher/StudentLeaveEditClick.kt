/*
 * Binds one student leave to the edit callback, so calling it with no arguments edits that leave.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.StudentLeave

private class StudentLeaveEditClick(private val onEditLeave: (StudentLeave) -> Unit, private val leave: StudentLeave) : () -> Unit {
    override fun invoke() {
        onEditLeave(leave)
    }
}
