/*
 * Moves on from the question at index to the next one. If a later question exists, it scrolls that
 * question's list item into view when it is not visible and then focuses its statement field. On
 * the last question it asks the view model to add a question instead. The scroll and focus run in
 * a launched coroutine, so focus is requested only after the scroll finishes.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NextQuestionFocusAction(
    private val index: Int,
    private val coroutineScope: CoroutineScope,
    private val viewModel: CreateEditTestViewModel,
    private val uiState: State<CreateEditTestUiState>,
    private val focusRequestersMap: SnapshotStateMap<String, QuestionFocusRequesters>,
    private val listState: LazyListState
) : () -> Unit {
    override fun invoke() {
         if (index + 1 < uiState.value.questions.size) {
             val nextQ = uiState.value.questions[index + 1]
             val nextReqs = focusRequestersMap.getFocusRequesters(nextQ.id)
             coroutineScope.launch {
                 // Header items before the question list; one more when the error banner is shown
                 val baseOffset = if (uiState.value.errorMessage != null) 3 else 2
                 // For example, with index 0 and no error banner this gives 2 + 1 + 0 + 1 = 4.
                 val targetItemIndex = baseOffset + 1 + index + 1
                 if (listState.layoutInfo.visibleItemsInfo.none { it.index == targetItemIndex }) {
                     listState.animateScrollToItem(targetItemIndex)
                 }
                 try {
                     nextReqs.statement.requestFocus()
                 } catch (_: Exception) {
                 }
             }
         } else {
             viewModel.addQuestion()
         }
    }
}
