/*
 * Draws the full-width save-draft button for a lazy list item. While the state reports saving, the
 * button is disabled and shows loading, so a second save cannot start.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.evnelor.app.presentation.components.button.FAButton
import com.google.firebase.auth.FirebaseAuth

internal class SaveDraftItem(
    private val viewModel: CreateEditTestViewModel,
    private val uiState: State<CreateEditTestUiState>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
         FAButton(
             onClick = remember(viewModel) { { val currentUid = FirebaseAuth.getInstance().currentUser?.uid ?: ""; viewModel.saveDraft(currentUid) } },
             modifier = Modifier.fillMaxWidth(),
             enabled = !uiState.value.isSaving,
             isLoading = uiState.value.isSaving,
             content = createEditTestSaveDraftButton
         )
    }

}
