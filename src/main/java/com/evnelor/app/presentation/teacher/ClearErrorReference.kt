/*
 * Wraps the view model's error reset as a plain no-argument callback.
 */
package com.evnelor.app.presentation.teacher

class ClearErrorReference(private val viewModel: NotificationsHubViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
    }
}
