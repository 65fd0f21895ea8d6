/*
 * Binds one batch's id to the view model, so a chip click changes the batch filter.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch

internal class BatchFilterChangedAction(
    private val viewModel: FeeManagementHubViewModel,
    private val batch: Batch,
) : () -> Unit {
    override fun invoke() = viewModel.onBatchFilterChanged(batch.id)
}
