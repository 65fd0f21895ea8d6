/*
 * Forwards a confirmed batch reminder to the view model as a no-argument callback.
 */
package com.evnelor.app.presentation.teacher

internal class SendBatchReminderConfirmedAction(private val viewModel: FeeManagementHubViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onSendBatchReminderConfirmed()
    }
}
