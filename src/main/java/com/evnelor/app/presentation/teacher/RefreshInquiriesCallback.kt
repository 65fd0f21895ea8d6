/*
 * Wraps the view model's refresh as a no-argument callback object.
 */
package com.evnelor.app.presentation.teacher

private class RefreshInquiriesCallback(
    private val viewModel: AdmissionInquiriesViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
