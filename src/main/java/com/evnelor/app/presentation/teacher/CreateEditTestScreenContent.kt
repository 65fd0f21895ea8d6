/*
 * Builds the body of the test create and edit screen from the view model's UI state. While
 * isLoading is true it shows only a loading view. Otherwise a LazyColumn lists the editor
 * sections, and most rows hand off to a small callable class that gets the shared state it needs.
 * CreateEditTestScreenBody is the entry point: it passes its arguments in order into
 * CreateEditTestScreenContent and invokes it with the scaffold padding. The list state, focus map
 * and pending-focus id go unchanged to every question row.
 */
package com.evnelor.app.presentation.teacher

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.state.FAErrorState
import com.evnelor.app.presentation.components.state.FALoadingView

import java.text.SimpleDateFormat

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the screen's dependencies so invoke can read them on each recomposition; uiState is read
 * through value inside invoke, so state changes recompose this body.
 */
internal class CreateEditTestScreenContent(
    private val listState: LazyListState,
    private val uiState: State<CreateEditTestUiState>,
    private val viewModel: CreateEditTestViewModel,
    private val context: Context,
    private val dateFormat: SimpleDateFormat,
    private val jsonFilePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val coroutineScope: CoroutineScope,
    private val batchDropdownExpanded: MutableState<Boolean>,
    private val focusRequestersMap: SnapshotStateMap<String, QuestionFocusRequesters>,
    private val pendingFocusQuestionId: MutableState<String?>
) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The loading view replaces the whole list, so none of the rows below are composed while
        // loading.
        if (uiState.value.isLoading) {
            FALoadingView(
                modifier = Modifier.fillMaxSize().padding(padding),
                message = "Loading test editor..."
            )
        } else {
            // Row order is: an optional error banner, a fixed header, the test form, the questions
            // header, one row per question, and the footer. Only question rows carry keys, and
            // LazyColumn rejects duplicate keys, so question ids must be unique. Unkeyed rows are
            // matched by position, so adding or removing the banner shifts them.
            LazyColumn(
                modifier = Modifier.fillMaxSize()
                    .padding(padding).padding(horizontal = FASpacing.screenHorizontal),
                state = listState,
                contentPadding = PaddingValues(vertical = FASpacing.md),
                verticalArrangement = Arrangement.spacedBy(FASpacing.md)
            ) {
                // The banner row exists only while errorMessage is non-null, so showing or
                // clearing an error adds or removes a list row.
                if (uiState.value.errorMessage != null) {
                    item { CreateEditTestErrorBanner(uiState) }
                }
                item {
                    Text(
                        text = "1. Test Details",
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The card item instance is passed directly as the item content, so it must match
                // LazyItemScope content; the header on the next line works the same way.
                item(content = CreateEditTestCardItem(viewModel, uiState, batchDropdownExpanded, context, dateFormat))
                item(content = CreateEditTestQuestionsHeader(uiState, viewModel, jsonFilePickerLauncher))
                // A single snapshot of the list feeds both the key lambda and the row builder, so
                // keys and rows index the same questions; for example, three questions give
                // indices 0 to 2.
                val questions = uiState.value.questions
                // Question rows are keyed by question id
                items(count = questions.size, key = { questions[it].id }) { index ->
                    CreateEditTestQuestionItem(
                        questions, focusRequestersMap, pendingFocusQuestionId, viewModel, uiState, coroutineScope, listState
                    )(this, index)
                }
                // The footer row comes last and receives its LazyItemScope explicitly.
                item { SaveDraftItem(viewModel, uiState)(this) }
            }
        }
    }
}

/**
 * Arguments are forwarded by position, so the order must match the class: dateTimeFormatter
 * becomes dateFormat, fileReader becomes jsonFilePickerLauncher, scope becomes coroutineScope,
 * pickerHost becomes batchDropdownExpanded, and questionFocusRequesters becomes
 * focusRequestersMap.
 */
@Composable
internal fun CreateEditTestScreenBody(
    listState: LazyListState,
    uiState: State<CreateEditTestUiState>,
    viewModel: CreateEditTestViewModel,
    context: Context,
    dateTimeFormatter: SimpleDateFormat,
    fileReader: ManagedActivityResultLauncher<String, Uri?>,
    scope: CoroutineScope,
    pickerHost: MutableState<Boolean>,
    questionFocusRequesters: SnapshotStateMap<String, QuestionFocusRequesters>,
    pendingFocusQuestionId: MutableState<String?>,
    paddingValues: PaddingValues
) = CreateEditTestScreenContent(
    listState, uiState, viewModel, context, dateTimeFormatter, fileReader, scope, pickerHost,
    questionFocusRequesters, pendingFocusQuestionId
)(paddingValues)

@Composable
private fun CreateEditTestErrorBanner(uiState: State<CreateEditTestUiState>) {
    // This is normally non-null here because the row is added only when a message exists; the
    // empty fallback fills the non-null parameter.
    FAErrorState(message = uiState.value.errorMessage ?: "", modifier = Modifier.fillMaxWidth())
}
