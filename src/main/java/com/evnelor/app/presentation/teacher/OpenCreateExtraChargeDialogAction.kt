/*
 * Adapts the view model's extra-charge dialog opening to a no-argument callback.
 */
package com.evnelor.app.presentation.teacher

internal class OpenCreateExtraChargeDialogAction(private val viewModel: FeeManagementHubViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onOpenCreateExtraChargeDialog()
    }
}
