/*
 * Forwards confirmation of a reminder send from the dialog to the view model.
 */
package com.evnelor.app.presentation.teacher

internal class SendReminderConfirmedReference(
    private val viewModel: FeeManagementHubViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onSendReminderConfirmed()
}
