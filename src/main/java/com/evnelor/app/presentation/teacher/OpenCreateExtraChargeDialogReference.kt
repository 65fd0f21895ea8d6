/*
 * Wraps a view model in a zero-argument callback that opens the create-extra-charge dialog.
 */
package com.evnelor.app.presentation.teacher

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to FeeManagementHubViewModel.onOpenCreateExtraChargeDialog.
internal class OpenCreateExtraChargeDialogReference(
    viewModel: FeeManagementHubViewModel,
) : FunctionReferenceImpl(
    0,
    viewModel,
    FeeManagementHubViewModel::class.java,
    "onOpenCreateExtraChargeDialog",
    "onOpenCreateExtraChargeDialog()V",
    0,
), () -> Unit {
    /**
     * Casts the bound receiver back to the view model and calls its dialog opener.
     */
    override fun invoke() {
        (receiver as FeeManagementHubViewModel).onOpenCreateExtraChargeDialog()
    }
}
