/*
 * Adapts the view model's batch-reminder dismissal to a no-argument callback.
 */
package com.evnelor.app.presentation.teacher

internal class DismissBatchReminderDialogAction(private val viewModel: FeeManagementHubViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDismissBatchReminderDialog()
    }
}
