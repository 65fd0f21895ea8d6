package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch

// Action holder for batch chip; parameters fixed at construction.
internal class MaterialsHubBatchFilterAction(
    private val viewModel: MaterialsHubViewModel,
    private val batch: Batch,
) : () -> Unit {
    /**
     * Uses the batch fixed at construction; another batch needs another instance.
     */
    override fun invoke() {
        viewModel.onBatchFilterChanged(batch.id)
    }
}
