package com.evnelor.app.presentation.teacher

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.state.FALoadingView

import java.text.SimpleDateFormat

import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold body. It shows a loading view while uiState reports loading, and otherwise the editable
 * list.
 */
internal class CreateEditTestScreenContent(
    private val listState: LazyListState,
    private val uiState: State<CreateEditTestUiState>,
    private val viewModel: CreateEditTestViewModel,
    private val context: Context,
    private val dateFormat: SimpleDateFormat,
    private val jsonFilePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val coroutineScope: CoroutineScope,
    private val batchDropdownExpanded: MutableState<Boolean?>,
    private val focusRequestersMap: SnapshotStateMap<String, QuestionFocusRequesters>,
    private val pendingFocusQuestionId: MutableState<String?>
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        padding: PaddingValues,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C:CreateEditTestScreen.kt#6huaml")

        var dirty = changed

        // padding is the only tracked input. Bits 1-2 get 4 when it changed and 2 when it is the
        // same.
        if ((dirty and 6) == 0) dirty = dirty or (if (composer.changed(padding)) 4 else 2)

        // The mask 0x13 keeps the bits 1, 2 and 16. A result of 18 (16 + 2) means padding is
        // unchanged with bit 1 clear, and only then can the body be skipped.
        if ((dirty and 0x13) == 18 && (composer.skipping)) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1467874802,
                    dirty,
                    -1,
                    "com.evnelor.app.presentation.teacher.CreateEditTestScreen.<anonymous> (CreateEditTestScreen.kt:169)"
                )
            }

            // The two branches use different group keys. Switching between loading and list drops
            // the other branch's state, including the remembered list content below.
            if ((uiState.value.isLoading)) {
                composer.startReplaceGroup(-699372599)
                sourceInformation(composer, "170@7012L189")
                FALoadingView(
                    Modifier.fillMaxSize().padding(padding),
                    "Loading test editor...",
                    0.0f,
                    0.0f,
                    0L,
                    composer,
                    48,
                    28
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-698558942)
                sourceInformation(composer, "185@7618L19041,177@7231L19428")
                val modifier = Modifier.fillMaxSize()
                    .padding(padding).padding(horizontal = FASpacing.screenHorizontal)
                val verticalArrangement = Arrangement.spacedBy(FASpacing.md)
                val contentPadding = PaddingValues(vertical = FASpacing.md)
                composer.startReplaceGroup(-576711067)
                sourceInformation(
                    composer,
                    "CC(remember):CreateEditTestScreen.kt#9igjgp"
                )
                // The list lambda is rebuilt only when one of these inputs changes.
                // batchDropdownExpanded, focusRequestersMap and pendingFocusQuestionId are not
                // compared, so the lambda keeps the instances it captured when it was built.
                var invalid = composer.changed(uiState)

                invalid =
                    invalid or composer.changedInstance(viewModel)
                invalid =
                    invalid or composer.changedInstance(context)
                invalid =
                    invalid or composer.changedInstance(dateFormat)
                invalid =
                    invalid or composer.changedInstance(jsonFilePickerLauncher)
                invalid =
                    invalid or composer.changedInstance(coroutineScope)
                invalid = invalid or composer.changed(listState)
                var content =
                    composer.rememberedValue()
                // Empty marks the first composition, when this slot holds nothing yet.
                if (invalid || content === Composer.Companion.Empty) {

                    // The lambda reads uiState.value when the list runs it, not when it is built.
                    // Row order is: an optional error banner, a fixed header, batch import, file
                    // import, one row per question, and the footer. Only question rows carry keys,
                    // and LazyColumn rejects duplicate keys, so question ids must be unique.
                    // Unkeyed rows are matched by position, so adding or removing the banner
                    // shifts them.
                    val listContent: LazyListScope.() -> Unit = {
                    if (uiState.value.errorMessage != null) {
                        // The banner is added only while errorMessage is non-null. Because it
                        // comes first, it sits above all other rows.
                        item(
                            contentType = null,
                            key = null,
                            content = composableLambdaInstance(
                                -339055973,
                                true,
                                CreateEditTestErrorBanner(
                                    uiState
                                )
                            )
                        )
                    }
                    item(
                        contentType = null,
                        key = null,
                        content = ComposableSingletonsCreateEditTestScreen.INSTANCE.lambda1
                    )
                    item(
                        contentType = null,
                        key = null,
                        content = composableLambdaInstance(
                            1339633471,
                            true,
                            CreateEditTestBatchImport(
                                viewModel,
                                uiState,
                                batchDropdownExpanded,
                                context,
                                dateFormat
                            )
                        )
                    )
                    item(
                        contentType = null,
                        key = null,
                        content = composableLambdaInstance(
                            -1754192482,
                            true,
                            CreateEditTestFileImport(
                                uiState,
                                viewModel,
                                jsonFilePickerLauncher
                            )
                        )
                    )
                    val questions = uiState.value.questions
                    val key: (Int, EditableMcqQuestion) -> Any =
                        { _, item -> item.id }

                    // Question rows are keyed by question id and have no content type
                    items(
                        count = questions.size,
                        key = { index -> key(index, questions[index]) },
                        contentType = { null },
                        itemContent = composableLambdaInstance(
                            -1091073711,
                            true,
                            CreateEditTestQuestionItem(
                                questions,
                                focusRequestersMap,
                                pendingFocusQuestionId,
                                viewModel,
                                uiState,
                                coroutineScope,
                                listState
                            )
                        )
                    )
                    item(
                        contentType = null,
                        key = null,
                        content = composableLambdaInstance(
                            -553051139,
                            true,
                            CreateEditTestFooter(
                                viewModel,
                                uiState
                            )
                        )
                    )
                }
                    composer.updateRememberedValue(listContent)
                    content = listContent
                }
                // The cast holds because this slot only ever stores a LazyListScope lambda.
                val lazyContent = content as LazyListScope.() -> Unit
                composer.endReplaceGroup()
                LazyColumn(
                    modifier,
                    listState,
                    contentPadding,
                    false,
                    verticalArrangement,
                    null,
                    null,
                    false,
                    lazyContent,
                    composer,
                    24960,
                    232
                )
                composer.endReplaceGroup()
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    }
}
