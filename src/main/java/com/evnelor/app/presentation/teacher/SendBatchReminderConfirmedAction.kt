package com.evnelor.app.presentation.teacher

/**
 * Forwards the batch reminder confirmation to the view model.
 */
private class SendBatchReminderConfirmedAction(private val viewModel: FeeManagementHubViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onSendBatchReminderConfirmed()
    }
}
