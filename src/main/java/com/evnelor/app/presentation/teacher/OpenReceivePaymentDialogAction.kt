/*
 * Binds one directory item, so invoking it opens the receive-payment dialog for that student.
 */
package com.evnelor.app.presentation.teacher

private class OpenReceivePaymentDialogAction(
    private val viewModel: FeeManagementHubViewModel,
    private val item: StudentFeeDirectoryItem,
) : () -> Unit {
    override fun invoke() {
        viewModel.onOpenReceivePaymentDialog(item)
    }
}
