package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.presentation.components.badge.FAChip

/**
 * Draws one batch chip per list slot; every element of items must be a Batch.
 */
class BatchItemContent(
    private val items: List<Any?>,
    private val viewModel: FeeManagementHubViewModel,
    private val uiState: State<FeeManagementHubUiState>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
            scope: LazyItemScope,
            index: Int,
            composer: Composer,
            changed: Int,
        ) {
            sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
            // Change flags for the item scope and the index
            var dirty = changed
            // When the caller left the scope bits empty, ask the composer: 4 means changed, 2
            // means unchanged.
            if ((changed and 0x6) == 0) {
                dirty = (if (composer.changed(scope)) 4 else 2) or changed
            }
            // Same for the index: 0x20 means changed, 0x10 means unchanged.
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
            }
            // Skips only when scope and index are both known unchanged and skipping is allowed.
            if ((dirty and 0x93) == 0x92 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // Throws ClassCastException if the element is not a Batch.
            val batch = items[index] as Batch
            composer.startReplaceGroup(-1209994017)
            sourceInformation(composer, "C*242@11156L44,240@11034L240:FeeManagementHubScreen.kt#6huaml")
            val selected = uiState.value.selectedBatchId == batch.id
            composer.startReplaceGroup(1207897632)
            sourceInformation(composer, "CC(remember):FeeManagementHubScreen.kt#9igjgp")
            // The handler is rebuilt when the view model or the batch changes, so a reused slot
            // never sends a stale id.
            val invalid = composer.changedInstance(viewModel) or composer.changed(batch)
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = BatchFilterChangedAction(viewModel, batch)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            FAChip(selected, onClick as () -> Unit, batch.name, null, false, null, composer, 0, 56)
            // Closes the group opened after the cast; opens and closes must stay paired.
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
}
