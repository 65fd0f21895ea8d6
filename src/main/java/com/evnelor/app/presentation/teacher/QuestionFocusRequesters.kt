/*
 * Keeps one set of five focus requesters for each question id, so a screen can move focus between
 * a question's fields. The map extension creates the set on first lookup and returns that same set
 * afterwards.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester

/** Focus targets for a question's statement and its four options. */
internal class QuestionFocusRequesters {
    val statement = FocusRequester()
    val optionA = FocusRequester()
    val optionB = FocusRequester()
    val optionC = FocusRequester()
    val optionD = FocusRequester()
}

internal fun SnapshotStateMap<String, QuestionFocusRequesters>.getFocusRequesters(id: String): QuestionFocusRequesters =
    getOrPut(id) { QuestionFocusRequesters() }
