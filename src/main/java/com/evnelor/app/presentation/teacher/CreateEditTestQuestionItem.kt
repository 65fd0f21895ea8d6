/*
 * Renders one question card for a row of the test editor's lazy list. Each call takes the question
 * at the given index, gets its focus requesters from the shared map by question id, and starts a
 * focus effect keyed on that id. It then draws QuestionCardContent inside a full-width card. The
 * focus map, pending-focus id, list state and coroutine scope come from the screen that builds
 * this object, so the card content works on the same focus and scroll state as the list.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier

import com.evnelor.app.presentation.components.card.FACard

import kotlinx.coroutines.CoroutineScope

internal class CreateEditTestQuestionItem(
    private val items: List<EditableMcqQuestion>,
    private val focusRequestersMap: SnapshotStateMap<String, QuestionFocusRequesters>,
    private val pendingFocusQuestionId: MutableState<String?>,
    private val viewModel: CreateEditTestViewModel,
    private val uiState: State<CreateEditTestUiState>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Index comes from the LazyColumn count of this same list, so it stays in range; a stale
        // or larger index would throw here.
        val question = items[index]
        val focusRequesters = focusRequestersMap.getFocusRequesters(question.id)
        // A different question id cancels the running coroutine and starts a new one.
        LaunchedEffect(question.id) {
            // The question, its requesters and the shared pending-focus state go to
            // focusStatementIfPending, which runs inside the effect's coroutine.
            focusStatementIfPending(question, focusRequesters, pendingFocusQuestionId)
        }
        FACard(modifier = Modifier.fillMaxWidth()) {
            // QuestionCardContent is built on every recomposition, and with() calls its Content as
            // a receiver-scoped composable.
            with(
                QuestionCardContent(
                    question, focusRequesters, viewModel, index, uiState, coroutineScope, listState, focusRequestersMap
                )
            ) { Content() }
        }
    }
}
