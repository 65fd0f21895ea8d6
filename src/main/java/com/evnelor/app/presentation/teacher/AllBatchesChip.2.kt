package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.evnelor.app.presentation.components.badge.FAChip

/**
 * Chip for the "ALL" batch filter; it sits ahead of the per-batch chips.
 */
internal class AllBatchesChip(
    private val viewModel: FeeManagementHubViewModel,
    private val uiState: State<FeeManagementHubUiState>,
) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        sourceInformation(composer, "C235@10815L41,233@10696L237:FeeManagementHubScreen.kt#6huaml")
        // Masked value 16 means the arguments are reported unchanged; if the composer allows
        // skipping, the previous output is kept and nothing below runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-542985082, changed, -1, "com.evnelor.app.presentation.teacher.FeeManagementHubScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FeeManagementHubScreen.kt:233)")
        }
        // "ALL" must match the id sent on click, or this chip never shows as selected.
        val selected = uiState.value.selectedBatchId == "ALL"
        composer.startReplaceGroup(1207886717)
        sourceInformation(composer, "CC(remember):FeeManagementHubScreen.kt#9igjgp")
        val invalid = composer.changedInstance(viewModel)
        var onClick = composer.rememberedValue()
        // Remembered click handler is rebuilt only when the view model instance changes
        if (invalid || onClick === Composer.Empty) {
            onClick = { viewModel.onBatchFilterChanged("ALL") }
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceGroup()
        FAChip(selected, onClick as () -> Unit, "All Batches", null, false, null, composer, 384, 56)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
