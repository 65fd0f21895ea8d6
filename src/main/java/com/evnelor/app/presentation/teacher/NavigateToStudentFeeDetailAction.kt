/*
 * Binds one directory item to the navigation callback and passes that student's id when invoked.
 */
package com.evnelor.app.presentation.teacher

private class NavigateToStudentFeeDetailAction(
    private val onNavigateToStudentFeeDetail: (String) -> Unit,
    private val item: StudentFeeDirectoryItem,
) : () -> Unit {
    override fun invoke() {
        onNavigateToStudentFeeDetail(item.studentWithUser.student.id)
    }
}
