/*
 * Shows the dashboard's error message as a full-width error view in a lazy list item, reading the
 * State at composition so changes recompose it.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.evnelor.app.presentation.components.state.FAErrorState

internal class ErrorCardItem(private val uiState: State<TestDashboardUiState>) {

    @Composable
    fun LazyItemScope.Content() {
        FAErrorState(
            message = uiState.value.errorMessage.orEmpty(),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
