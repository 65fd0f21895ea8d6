/*
 * A no-argument callback that, when invoked, writes its batch into the shared details-selection
 * state.
 */
package com.evnelor.app.presentation.publicinfo

import com.evnelor.app.domain.model.PublicBatch

private class PublicBatchSelectAction(
    private val batch: PublicBatch,
    private val selectedBatchForDetails: androidx.compose.runtime.MutableState<PublicBatch?>
) : () -> Unit {
    override fun invoke() {
        selectedBatchForDetails.value = batch
    }
}
