/*
 * Forwards a dismiss action to the view model's reminder dialog handler.
 */
package com.evnelor.app.presentation.teacher

internal class DismissReminderDialogReference(
    private val viewModel: FeeManagementHubViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onDismissReminderDialog()
}
