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
 * Draws one status chip per slot; each status string is both the label and the filter value.
 */
class StatusItemContent(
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
            // Scope bits empty means unknown; ask the composer, where 4 means changed and 2 means
            // unchanged.
            if ((changed and 0x6) == 0) {
                dirty = (if (composer.changed(scope)) 4 else 2) or changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(index)) 0x20 else 0x10
            }
            // Skips only when scope and index are both unchanged and skipping is allowed.
            if ((dirty and 0x93) == 0x92 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            val status = items[index] as String
            composer.startReplaceGroup(-1211000463)
            sourceInformation(composer, "C*219@10137L43,217@10020L222:FeeManagementHubScreen.kt#6huaml")
            // Exact, case-sensitive match against the selected filter.
            val selected = uiState.value.selectedStatusFilter == status
            composer.startReplaceGroup(1207865023)
            sourceInformation(composer, "CC(remember):FeeManagementHubScreen.kt#9igjgp")
            // Rebuilt when the view model or the status changes, so a reused slot filters by the
            // current status.
            val invalid = composer.changedInstance(viewModel) or composer.changed(status)
            var onClick = composer.rememberedValue()
            if (invalid || onClick === Composer.Empty) {
                onClick = StatusFilterChangedAction(viewModel, status)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            FAChip(selected, onClick as () -> Unit, status, null, false, null, composer, 0, 56)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
}
