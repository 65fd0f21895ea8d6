/*
 * Shows a full-width text field bound two-way to the shared edited note text, so every keystroke
 * writes straight back into that state.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

import com.evnelor.app.presentation.components.input.FATextField

@Composable
private fun NoteFieldContent(editedNoteText: MutableState<String>) {
  FATextField(
    editedNoteText.value,
    { editedNoteText.value = it },
    "Note / Receipt Reference",
    Modifier.fillMaxWidth(),
  )
}
