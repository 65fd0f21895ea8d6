/*
 * Binds one directory item, so invoking it opens the reminder dialog for that student.
 */
package com.evnelor.app.presentation.teacher

private class OpenReminderDialogAction(
    private val viewModel: FeeManagementHubViewModel,
    private val item: StudentFeeDirectoryItem,
) : () -> Unit {
    override fun invoke() {
        viewModel.onOpenReminderDialog(item)
    }
}
