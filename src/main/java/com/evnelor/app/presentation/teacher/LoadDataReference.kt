/*
 * Wraps the view model's data load as a plain no-argument callback.
 */
package com.evnelor.app.presentation.teacher

class LoadDataReference(private val viewModel: NotificationsHubViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadData()
    }
}
