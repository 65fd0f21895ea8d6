package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.cache
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.evnelor.app.presentation.components.card.FACard

import kotlinx.coroutines.CoroutineScope

/**
 * Item content for every question row. One instance serves all indices and reads the question at
 * the given position in items.
 */
class CreateEditTestQuestionItem(
    private val items: List<EditableMcqQuestion>,
    private val focusRequestersMap: SnapshotStateMap<String, QuestionFocusRequesters>,
    private val pendingFocusQuestionId: MutableState<String?>,
    private val viewModel: CreateEditTestViewModel,
    private val uiState: State<CreateEditTestUiState>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C188@8866L26:LazyDsl.kt#428nma")

        var dirty = changed

        // Bits 1-2 of changed hold scope's state. When the caller leaves them unset, scope is
        // compared here: 4 means it changed, 2 means it is the same.
        if ((changed and 6) == 0) dirty =
            changed or (if (composer.changed(scope)) 4 else 2)

        // Bits 16 and 32 do the same for index: 32 when it differs from the last composition, 16
        // when it matches.
        if ((changed and 0x30) == 0) dirty = dirty or (if (composer.changed(index)) 32 else 16)

        // The mask 0x93 keeps the bits 1, 2, 16 and 128. A result of 146 (128 + 16 + 2) means
        // scope and index are unchanged with bit 1 clear. Only then, and only if the composer
        // allows it, is the row skipped.
        if ((dirty and 0x93) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1091073711,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:188)"
                )
            }
            // items is the same list whose size sets the row count, so index stays in range.
            val question = items[index]
            composer.startReplaceGroup(565661687)
            sourceInformation(
                composer,
                "C*376@18121L325,376@18100L346,385@18511L7377,385@18468L7420:CreateEditTestScreen.kt#6huaml"
            )
            val focusRequesters = getFocusRequesters(
                focusRequestersMap,
                question.id
            )
            // The focus effect is remembered per question and its focus requesters
            composer.startReplaceGroup(988073638)
            sourceInformation(composer, "CC(remember):CreateEditTestScreen.kt#9igjgp")
            // A new effect object is built only when question or its requesters differ. Otherwise
            // the cached one is returned, and LaunchedEffect keeps the same key.
            val focusEffect = composer.cache(
                composer.changed(question) or composer.changed(
                    focusRequesters
                )
            ) {
                CreateEditTestFocusEffect(
                    question,
                    focusRequesters,
                    pendingFocusQuestionId,
                    null
                )
            }
            composer.endReplaceGroup()
            // A different question id or effect object cancels the running coroutine and starts a
            // new one.
            LaunchedEffect(question.id, focusEffect, composer, 0)
            FACard(
                Modifier.fillMaxWidth(),
                null,
                null,
                null,
                null,
                0.0f,
                rememberComposableLambda(
                    1357017869,
                    true,
                    CreateEditTestQuestionCard(
                        question,
                        focusRequesters,
                        viewModel,
                        index,
                        uiState,
                        coroutineScope,
                        listState,
                        focusRequestersMap
                    ),
                    composer,
                    54
                ),
                composer,
                1572870,
                62
            )
            composer.endReplaceGroup()

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }

    }
}
