/*
 * A callable object that asks the view model to open the batch reminder dialog.
 */
package com.evnelor.app.presentation.teacher

internal class OpenBatchReminderDialogReference(
    private val viewModel: FeeManagementHubViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onOpenBatchReminderDialog()
}
