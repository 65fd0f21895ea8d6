/*
 * Binds one status string, so a chip click applies it as the status filter.
 */
package com.evnelor.app.presentation.teacher

internal class StatusFilterChangedAction(
    private val viewModel: FeeManagementHubViewModel,
    private val status: String,
) : () -> Unit {
    override fun invoke() = viewModel.onStatusFilterChanged(status)
}
