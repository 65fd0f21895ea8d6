/*
 * Renders one editable multiple-choice question card: a header with the question number and an
 * optional delete button, a single-line statement field, and four option rows that each pair a
 * radio button for the correct answer with a text field. Every callback is an action object built
 * inside remember and keyed on the values it captures, so it is rebuilt only when those values
 * change. The IME Next key moves focus down the card from the statement to options A, B, C and D.
 * From option D, NextQuestionFocusAction takes over, with the shared focus requester map, list
 * state and coroutine scope passed to it.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAIconButton
import com.evnelor.app.presentation.components.input.FATextField

import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything one card needs. Content is an extension on ColumnScope, so it can only be
 * called inside a Column, and its header, fields and option rows stack in that column.
 */
internal class QuestionCardContent(
    private val question: EditableMcqQuestion,
    private val requesters: QuestionFocusRequesters,
    private val viewModel: CreateEditTestViewModel,
    private val index: Int,
    private val uiState: State<CreateEditTestUiState>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val focusRequestersMap: SnapshotStateMap<String, QuestionFocusRequesters>
) {
    @Composable
    fun ColumnScope.Content() {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text("Question ${question.questionNumber}", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
            // The delete button appears only while the test has more than one question, so this
            // card never offers to remove the last remaining question.
            if (uiState.value.questions.size > 1) {
                FAIconButton(
                    onClick = remember(viewModel, index) { removeQuestionAction(viewModel, index) },
                    icon = Icons.Default.Delete,
                    contentDescription = "Remove Question"
                )
            }
        }
        Spacer(modifier = Modifier.height(FASpacing.xs))

        // Statement edits go through UpdateQuestionTextAction, which is keyed on question as well
        // as index, so a changed question object gets a fresh callback rather than one holding the
        // old value.
        FATextField(
            value = question.questionText,
            onValueChange = remember(viewModel, index, question) { UpdateQuestionTextAction(viewModel, index, question) },
            label = "Question Statement *",
            modifier = Modifier.fillMaxWidth().focusRequester(requesters.statement),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = remember(requesters) { FocusOptionAAction(requesters) })
        )

        Spacer(modifier = Modifier.height(FASpacing.sm))
        Text("Options & Select Correct Answer (1 Mark):", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelMedium)
        Spacer(modifier = Modifier.height(FASpacing.xs))

        // These two lists are parallel and indexed 0 to 3, the same range that correctOptionIndex
        // uses. For example, correctOptionIndex 2 pairs "Option C" with question.optionC and
        // checks only that row's radio button.
        val optionNames = listOf("Option A", "Option B", "Option C", "Option D")
        val optionValues = listOf(question.optionA, question.optionB, question.optionC, question.optionD)

        optionNames.forEachIndexed { optIdx, label ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = FASpacing.xxs), verticalAlignment = Alignment.CenterVertically) {
                // Only one radio can be selected because each row compares against a single
                // correctOptionIndex. A value outside 0 to 3 leaves every radio unchecked.
                RadioButton(
                    selected = question.correctOptionIndex == optIdx,
                    onClick = remember(viewModel, index, question, optIdx) { SelectOptionAction(viewModel, index, question, optIdx) }
                )
                // The else branch covers optIdx 3, so option D uses requesters.optionD.
                val fReq = when (optIdx) {
                    0 -> requesters.optionA
                    1 -> requesters.optionB
                    2 -> requesters.optionC
                    else -> requesters.optionD
                }
                // The last option hands focus on beyond this question card
                val nextAction = when (optIdx) {
                    // Each iteration has a fixed optIdx, so the same when branch runs on every
                    // recomposition and each remember keeps a stable call position.
                    0 -> remember(requesters) { FocusOptionBAction(requesters) }
                    1 -> remember(requesters) { FocusOptionCAction(requesters) }
                    2 -> remember(requesters) { FocusOptionDAction(requesters) }
                    else -> remember(index, uiState, coroutineScope, listState, viewModel) {
                        NextQuestionFocusAction(index, coroutineScope, viewModel, uiState, focusRequestersMap, listState)
                    }
                }

                // Modifier.weight(1f) gives the field whatever row width is left after the radio
                // button.
                FATextField(
                    value = optionValues[optIdx],
                    onValueChange = remember(optIdx, question, viewModel, index) {
                        // The option index is passed in so that the action knows which of the four
                        // option texts to update.
                        UpdateOptionTextAction(optIdx, question, viewModel, index)
                    },
                    label = label,
                    modifier = Modifier.weight(1f).focusRequester(fReq),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = remember(nextAction) { NextFocusKeyAction(nextAction) })
                )
            }
        }
    }
}
