/*
 * Draws the trash-list row at an index by casting the item to StudentWithUser and showing it as a
 * card wired to the view model's delete.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.evnelor.app.domain.model.StudentWithUser

// Renders one trashed student with a permanent-delete action.
@Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
internal class TrashItemContent(
  private val items: List<Any>,
  private val viewModel: TrashViewModel,
  private val uiState: State<TrashUiState>
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, i: Int) {
    // Every item must be a StudentWithUser. Any other type makes this cast throw.
    val studentWithUser = items[i] as StudentWithUser
    TrashStudentCard(
          studentWithUser = studentWithUser,
          isPurging = uiState.value.isPurging,
          onDelete = { viewModel.permanentlyDeleteStudent(studentWithUser.student.id) }
        )
  }
}
